/*
 * Turns server responses for three action ids into model objects attached to the Response: an
 * address and activity-goods lookup, order creation, and payment. getInstance hands out one shared
 * processor, getProcessRunnable passes each request to the inherited connect, and
 * processRespContent picks a handler by the request's action id. Each handler acts only when the
 * result code is 0 and reads its payload from the data field of the response JSON. Failed or
 * unmatched responses therefore get no result data from this class.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.model.ShopAddressInfo;
import com.lorrera.xiyouji.model.ShopOrder;
import com.lorrera.xiyouji.model.TheGoosDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActProcessor extends BaseProcessor {

    /**
     * Shared processor, created under the class lock in getInstance so that concurrent first calls
     * receive the same object.
     */
    private static AbstractRequestProcessor sSingleton;

    public static synchronized AbstractRequestProcessor getInstance() {
        if (sSingleton == null) {
            sSingleton = new ActProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        connect(request);
    }

    @Override
    protected void processRespContent(Request request, JSONObject data, Response response) {
        // Action ids other than 7001, 7002 and 7003 match no case, so the response's result data
        // is left unset here.
        switch (request.getActionId()) {
            case 7001: // 收货地址及活动商品信息
                handlePriorityAddressInfo(data, response);
                break;
            case 7002: // 下单
                handleFozhuMakeOrderInfo(data, response);
                break;
            case 7003: // 支付
                handleFozhuPayMoney(data, response);
                break;
        }
    }

    /**
     * 拆福----得到该用户的收货地址信息以及活动中商品具体信息
     */
    private void handlePriorityAddressInfo(JSONObject data, Response resp) {
        // A nonzero result code skips parsing. A missing data object returns before any result is
        // set, so callers then see no result map.
        if (resp.getResultCode() == 0) {
            JSONObject item = data.optJSONObject("data");
            if (item == null) {
                return;
            }
            //1、把该用户优先的收货地址信息，装在实体类中
            ShopAddressInfo thePriorityAddressInfo = new ShopAddressInfo();

            // When addrInfo is absent, the address object is still returned with its default
            // fields. Otherwise optInt gives 0 and optString an empty string for each missing key.
            JSONObject addArrayInfo = item.optJSONObject("addrInfo");
            if (addArrayInfo != null) {
                thePriorityAddressInfo.address_id = addArrayInfo.optInt("address_id");
                thePriorityAddressInfo.country_id = addArrayInfo.optInt("country_id");
                thePriorityAddressInfo.province_id = addArrayInfo.optInt("province_id");
                thePriorityAddressInfo.city_id = addArrayInfo.optInt("city_id");
                thePriorityAddressInfo.area_id = addArrayInfo.optInt("area_id");
                thePriorityAddressInfo.zip = addArrayInfo.optInt("zip");
                thePriorityAddressInfo.is_default_address = addArrayInfo.optInt("is_default_address");
                thePriorityAddressInfo.address = addArrayInfo.optString("address");
                thePriorityAddressInfo.mobile = addArrayInfo.optString("mobile");
                thePriorityAddressInfo.name = addArrayInfo.optString("name");
                thePriorityAddressInfo.province_name = addArrayInfo.optString("province_name");
                thePriorityAddressInfo.city_name = addArrayInfo.optString("city_name");
                thePriorityAddressInfo.area_name = addArrayInfo.optString("area_name");
            }
            //2、该活动的商品实体类
            TheGoosDetailInfo theGoosDetailInfo = new TheGoosDetailInfo();
            // The goods object is always put in the result, but its lists are created only when
            // activityInfo is present.
            JSONObject activityInfo = item.optJSONObject("activityInfo");
            if (activityInfo != null) {
                theGoosDetailInfo.category_id = activityInfo.optInt("category_id");
                theGoosDetailInfo.item_id = activityInfo.optInt("item_id");
                theGoosDetailInfo.state = activityInfo.optInt("state");
                theGoosDetailInfo.type = activityInfo.optInt("type");
                theGoosDetailInfo.freight_payer = activityInfo.optInt("freight_payer");
                theGoosDetailInfo.basic_sales = activityInfo.optInt("basic_sales");
                theGoosDetailInfo.freight_tpl_id = activityInfo.optInt("freight_tpl_id");
                theGoosDetailInfo.is_free_logistics = activityInfo.optInt("is_free_logistics");
                theGoosDetailInfo.quota = activityInfo.optInt("quota");
                theGoosDetailInfo.is_show_sale = activityInfo.optInt("is_show_sale");

                theGoosDetailInfo.title = activityInfo.optString("title");
                // Prices stay as the server's strings. The dollar prices are kept as raw JSON
                // objects, which are null when the key is missing or its value is not an object.
                theGoosDetailInfo.original_price = activityInfo.optString("original_price");
                theGoosDetailInfo.original_dollar_price = activityInfo.optJSONObject("original_dollar_price");
                theGoosDetailInfo.price = activityInfo.optString("price");
                theGoosDetailInfo.dollar_price = activityInfo.optJSONObject("dollar_price");
                theGoosDetailInfo.post_fee = activityInfo.optString("post_fee");
                theGoosDetailInfo.goods_no = activityInfo.optString("goods_no");
                theGoosDetailInfo.unit = activityInfo.optString("unit");
                theGoosDetailInfo.weight = activityInfo.optString("weight");
                theGoosDetailInfo.volume = activityInfo.optString("volume");

                //商品主体的图片
                theGoosDetailInfo.arr_img = new ArrayList<>();
                // Image entries are copied in array order. An element that getString cannot read
                // is logged and skipped, so the list can be shorter than the array.
                JSONArray arr_img = activityInfo.optJSONArray("arr_img");
                if (arr_img != null && arr_img.length() > 0) {
                    for (int i = 0; i < arr_img.length(); i++) {
                        try {
                            theGoosDetailInfo.arr_img.add(arr_img.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                //商品主体的（颜色，尺寸，容量，等等）
                theGoosDetailInfo.sku_groups = new ArrayList<TheGoosDetailInfo.SkuGroupsBean>();
                // Each SKU entry becomes one bean in array order, with num and the prices read as
                // given; a missing array leaves the list empty.
                JSONArray sku_groups = activityInfo.optJSONArray("sku_groups");
                if (sku_groups != null && sku_groups.length() >= 0) {
                    for (int i = 0; i < sku_groups.length(); i++) {
                        TheGoosDetailInfo.SkuGroupsBean bean = new TheGoosDetailInfo.SkuGroupsBean();
                        JSONObject jsonobject = sku_groups.optJSONObject(i);
                        bean.sku_id = jsonobject.optInt("sku_id");
                        bean.num = jsonobject.optInt("num");
                        bean.props = jsonobject.optString("props");
                        bean.alias = jsonobject.optString("alias");
                        bean.price = jsonobject.optString("price");
                        bean.o_price = jsonobject.optString("o_price");
                        bean.tag = jsonobject.optString("tag");
                        theGoosDetailInfo.sku_groups.add(bean);
                    }
                }
                //商品属性
                theGoosDetailInfo.sku_item_list = new ArrayList<TheGoosDetailInfo.SkuItemListBean>();
                // Attribute groups are nested: each group gets its own fresh list of prop_id and
                // prop_name pairs, so groups never share entries.
                JSONArray sku_item_list = activityInfo.optJSONArray("sku_item_list");
                if (sku_item_list != null && sku_item_list.length() >= 0) {
                    for (int i = 0; i < sku_item_list.length(); i++) {
                        TheGoosDetailInfo.SkuItemListBean bean = new TheGoosDetailInfo.SkuItemListBean();
                        JSONObject jsonobject = sku_item_list.optJSONObject(i);
                        bean.attr_id = jsonobject.optInt("attr_id");
                        bean.attr_name = jsonobject.optString("attr_name");
                        bean.list = new ArrayList<>();

                        JSONArray list = jsonobject.optJSONArray("list");
                        if (list != null && list.length() > 0) {
                            for (int j = 0; j < list.length(); j++) {
                                JSONObject listobj = list.optJSONObject(j);
                                TheGoosDetailInfo.SkuItemListBean.ListBean bean1 = new TheGoosDetailInfo.SkuItemListBean.ListBean();
                                bean1.prop_id = listobj.optInt("prop_id");
                                bean1.prop_name = listobj.optString("prop_name");
                                bean.list.add(bean1);
                            }
                        }
                        theGoosDetailInfo.sku_item_list.add(bean);
                    }
                }
                //产品参数
                theGoosDetailInfo.item_params = new ArrayList<TheGoosDetailInfo.ItemParamsBean>();
                // Parameters are name and value string pairs, kept in server order.
                JSONArray item_params = activityInfo.optJSONArray("item_params");
                if (item_params != null && item_params.length() > 0) {
                    for (int i = 0; i < item_params.length(); i++) {
                        TheGoosDetailInfo.ItemParamsBean bean = new TheGoosDetailInfo.ItemParamsBean();
                        JSONObject jsonobject = item_params.optJSONObject(i);
                        bean.name = jsonobject.optString("name");
                        bean.value = jsonobject.optString("value");
                        theGoosDetailInfo.item_params.add(bean);
                    }
                }
            }
            // Callers read the two parts under the keys item and theActStateInfo; both are present
            // whenever the data object exists.
            HashMap<String, Object> result = new HashMap<>();
            result.put("item", thePriorityAddressInfo);//该用户优先的收货地址的实体类
            result.put("theActStateInfo", theGoosDetailInfo);//该用户参与的，在该活动中的活动信息实体类
            resp.setResultData(result);
        }
    }

    /**
     * 拆福----生成该用户的订单------下单
     */
    private void handleFozhuMakeOrderInfo(JSONObject data, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject item = data.optJSONObject("data");
            if (item == null) {
                return;
            }
            //订单 id
            ShopOrder order = new ShopOrder();
            // optInt yields 0 when order_id is missing or not numeric, so an order with id 0 is
            // still set as the result.
            order.order_id = item.optInt("order_id");
            resp.setResultData(order);
        }
    }

    /**
     * 拆福----支付
     */
    private void handleFozhuPayMoney(JSONObject data, Response resp) {
        if (resp.getResultCode() == 0) {
            // optString returns the data value as text, gives the JSON text when the value is an
            // object or array, and gives an empty string when it is absent.
            String item = data.optString("data");
            resp.setResultData(item);
        }
    }
}
