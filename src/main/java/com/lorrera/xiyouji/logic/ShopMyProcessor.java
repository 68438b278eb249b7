/*
 * Turns shop server replies about addresses, orders, order comments and order payment into model
 * objects and attaches them to the response. One lazily created instance is handed out by
 * getInstance. Every request goes straight to the inherited connect, and processRespContent picks
 * a parser by action id, from 6001 to 6010. Each parser does nothing unless the response result
 * code is 0. It reads the reply's "data" member with lenient opt getters, so missing keys become 0
 * or empty strings, and stores the parsed value as the response's result data.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.model.MyAllOrderInfo;
import com.lorrera.xiyouji.model.OrderCommentInfo;
import com.lorrera.xiyouji.model.OrderDetailInfo;
import com.lorrera.xiyouji.model.PayMentInfo;
import com.lorrera.xiyouji.model.ShopAddressInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城“我的”相关处理类
 */
public class ShopMyProcessor extends BaseProcessor {

    /**
     * Holds the one shared instance; it is created on the first getInstance call and is never
     * cleared in this class.
     */
    private static AbstractRequestProcessor sSingleton;

    /**
     * Synchronized so two threads calling at the same moment cannot each create an instance;
     * callers only see the framework base type AbstractRequestProcessor.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if (sSingleton == null) {
            sSingleton = new ShopMyProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        // No shop action is answered locally; every one is passed to connect.
        connect(request);
    }

    @Override
    protected void processRespContent(Request request, JSONObject jsonObject, Response response) {
        // Action ids without a case leave the response exactly as it arrived.
        switch (request.getActionId()) {
            case 6001:
                handleShopAddressList(jsonObject, response);
                break;
            // Actions 6002 and 6003 both return a single address object, so they share one parser.
            case 6002:
            case 6003:
                handleShopAddressInfo(jsonObject, response);
                break;
            case 6004:
                handleShopAddressDel(jsonObject, response);
                break;
            case 6005:
                handleShopAddressDeF(jsonObject, response);
                break;
            case 6006:
                handleShopMyOrder(jsonObject, response);
                break;
            case 6007:
                handleMyOrderDetail(jsonObject, response);
                break;
            case 6008:
                handleCannalOrder(jsonObject, response);
                break;
            case 6009:
                handleOrderComment(jsonObject, response);
                break;
            case 6010:
                handleOrderPayment(jsonObject, response, request);
                break;
        }
    }

    private void handleOrderPayment(JSONObject jsonObject, Response response, Request request) {
        // The parse branch is chosen from the request's own parameters, not from anything in the
        // reply.
        if (response.getResultCode() == 0) {
            // The request data must be a HashMap holding buy_status as a String; if that value is
            // absent or not a number, Integer.valueOf throws a NumberFormatException that leaves
            // this method.
            HashMap<String, Object> reqParams = (HashMap<String, Object>) (request.getData());
            String BuyStatus = (String) reqParams.get("buy_status");
            // With buy_status 2 the data member is passed on as a string: optString gives its text
            // form even when it is a JSON object, and an empty string when it is absent.
            if (2 == Integer.valueOf(BuyStatus)) {
                response.setResultData(jsonObject.optString("data"));
            } else if (1 == Integer.valueOf(BuyStatus)) {
                // With buy_status 1 a PayMentInfo is built; any other status sets no result data
                // at all.
                PayMentInfo infoArray = new PayMentInfo();
                JSONObject array_node = jsonObject.optJSONObject("data");
                if (array_node != null) {
                    // The reply key return_code is stored in the field named result_code; every
                    // other key fills the field of the same name.
                    infoArray.result_code = array_node.optString("return_code");
                    infoArray.return_msg = array_node.optString("return_msg");
                    infoArray.appid = array_node.optString("appid");
                    infoArray.mch_id = array_node.optString("mch_id");
                    infoArray.nonce_str = array_node.optString("nonce_str");
                    infoArray.sign = array_node.optString("sign");
                    infoArray.prepay_id = array_node.optString("prepay_id");
                    infoArray.trade_type = array_node.optString("trade_type");
                }

                // Set even when data is missing, in which case the caller gets a PayMentInfo with
                // none of these fields filled.
                response.setResultData(infoArray);
            }
        }
    }

    private void handleOrderComment(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject array_node = jsonObject.optJSONObject("data");
            if (array_node != null) {
                // is_comment is read as a number and the rest as strings; when data is not an
                // object, no result data is set.
                OrderCommentInfo infoArray = new OrderCommentInfo();
                infoArray.is_comment = array_node.optInt("is_comment");
                infoArray.goods_rank = array_node.optString("goods_rank");
                infoArray.content = array_node.optString("content");
                infoArray.content_time = array_node.optString("content_time");
                infoArray.user_name = array_node.optString("user_name");
                response.setResultData(infoArray);
            }
        }
    }


    private void handleCannalOrder(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            // optInt yields 0 when data is missing or not numeric, so a real 0 cannot be told
            // apart from an absent value.
            int infoArray = jsonObject.optInt("data");
            response.setResultData(infoArray);
        }
    }

    private void handleMyOrderDetail(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject array_node = jsonObject.optJSONObject("data");
            if (array_node != null) {
                OrderDetailInfo infoArray = new OrderDetailInfo();
                infoArray.order_id = array_node.optInt("order_id");
                infoArray.order_status = array_node.optInt("order_status");
                infoArray.end_time = array_node.optInt("end_time");
                infoArray.order_sn = array_node.optString("order_sn");
                infoArray.consignee = array_node.optString("consignee");
                infoArray.mobile = array_node.optString("mobile");
                infoArray.address = array_node.optString("address");
                infoArray.order_amount = array_node.optString("order_amount");
                infoArray.create_time = array_node.optString("create_time");

                // goods_list is always assigned, so callers get an empty list rather than null
                // when the reply has no goods.
                infoArray.goods_list = new ArrayList<OrderDetailInfo.GoodsListBean>();
                JSONArray array_node_goods_list = array_node.optJSONArray("goods_list");
                // Goods are copied in reply order, one GoodsListBean per array element.
                if (array_node_goods_list != null && array_node_goods_list.length() > 0) {
                    for (int j = 0; j < array_node_goods_list.length(); j++) {
                        // 第j个商品对象
                        JSONObject json_data = array_node_goods_list.optJSONObject(j);
                        OrderDetailInfo.GoodsListBean bean = new OrderDetailInfo.GoodsListBean();
                        bean.goods_id = json_data.optInt("goods_id");
                        bean.order_goods_id = json_data.optInt("order_goods_id");
                        bean.order_prom_type = json_data.optInt("order_prom_type");
                        bean.seven_return = json_data.optInt("seven_return");
                        bean.goods_num = json_data.optInt("goods_num");
                        bean.goods_name = json_data.optString("goods_name");
                        bean.market_price = json_data.optString("market_price");
                        bean.goods_price = json_data.optString("goods_price");
                        bean.sgp_key = json_data.optString("sgp_key");
                        bean.sgp_name = json_data.optString("sgp_name");
                        bean.is_send = json_data.optInt("is_send");
                        bean.goods_img = json_data.optString("goods_img");
                        infoArray.goods_list.add(bean);
                    }
                }
                // Set only when data is an object; otherwise the response carries no result data.
                response.setResultData(infoArray);
            }
        }
    }


    private void handleShopAddressList(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            // An absent or empty data array sets no result data, so an empty address list reaches
            // the caller as a missing result, not as an empty list.
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<ShopAddressInfo> infoArray = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject array_node = array.optJSONObject(i);
                    ShopAddressInfo info = new ShopAddressInfo();
                    // The list reply uses other key names than the single-address reply:
                    // district_id, zipcode, is_default, province, city and district fill area_id,
                    // zip, is_default_address, province_name, city_name and area_name.
                    info.address_id = array_node.optInt("address_id");
                    info.country_id = array_node.optInt("country_id");
                    info.province_id = array_node.optInt("province_id");
                    info.city_id = array_node.optInt("city_id");
                    info.area_id = array_node.optInt("district_id");
                    info.zip = array_node.optInt("zipcode");
                    info.is_default_address = array_node.optInt("is_default");
                    info.address = array_node.optString("address");
                    info.mobile = array_node.optString("mobile");
                    info.name = array_node.optString("name");
                    info.province_name = array_node.optString("province");
                    info.city_name = array_node.optString("city");
                    info.area_name = array_node.optString("district");
                    infoArray.add(info);
                }
                response.setResultData(infoArray);
            }
        }
    }

    private void handleShopMyOrder(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            // As with addresses, an absent or empty data array sets no result data.
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<MyAllOrderInfo> infoArray = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject array_node = array.optJSONObject(i);
                    MyAllOrderInfo info = new MyAllOrderInfo();
                    info.order_id = array_node.optInt("order_id");
                    info.order_status = array_node.optInt("order_status");
                    info.order_sn = array_node.optString("order_sn");
                    info.order_amount = array_node.optString("order_amount");
                    info.create_time = array_node.optString("create_time");
                    // Each order carries its own goods_list array, which is parsed element by
                    // element below.
                    JSONArray array_good_node = array_node.optJSONArray("goods_list");
                    info.goods_list = new ArrayList<>();
                    for (int j = 0; j < array_good_node.length(); j++) {
                        try {
                            // getJSONObject throws when an element is not an object; the catch
                            // prints the trace and skips only that element, so goods [object, 5,
                            // object] yield two beans.
                            JSONObject json_data = array_good_node.getJSONObject(j);
                            MyAllOrderInfo.GoodsListBean item = new MyAllOrderInfo.GoodsListBean();
                            item.goods_id = json_data.optInt("goods_id");
                            item.seven_return = json_data.optInt("seven_return");
                            item.goods_name = json_data.optString("goods_name");
                            item.goods_num = json_data.optInt("goods_num");
                            item.market_price = json_data.optString("market_price");
                            item.is_send = json_data.optInt("is_send");
                            item.goods_price = json_data.optString("goods_price");
                            item.sgp_key = json_data.optString("sgp_key");
                            item.sgp_name = json_data.optString("sgp_name");
                            item.goods_img = json_data.optString("goods_img");
                            info.goods_list.add(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The order is added even when all of its goods were skipped.
                    infoArray.add(info);
                }
                response.setResultData(infoArray);
            }
        }
    }

    private void handleShopAddressInfo(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            // Keys here match the model field names (area_id, zip, is_default_address,
            // province_name and so on), unlike the address list reply.
            JSONObject array_node = jsonObject.optJSONObject("data");
            if (array_node != null) {
                ShopAddressInfo info = new ShopAddressInfo();
                info.address_id = array_node.optInt("address_id");
                info.country_id = array_node.optInt("country_id");
                info.province_id = array_node.optInt("province_id");
                info.city_id = array_node.optInt("city_id");
                info.area_id = array_node.optInt("area_id");
                info.zip = array_node.optInt("zip");
                info.is_default_address = array_node.optInt("is_default_address");
                info.address = array_node.optString("address");
                info.mobile = array_node.optString("mobile");
                info.name = array_node.optString("name");
                info.province_name = array_node.optString("province_name");
                info.city_name = array_node.optString("city_name");
                info.area_name = array_node.optString("area_name");
                response.setResultData(info);
            }
        }
    }


    private void handleShopAddressDel(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            // Only the presence of a non-empty data array is checked. Its elements are not read,
            // and the result data is a new empty list; an absent or empty array sets no result
            // data.
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<ShopAddressInfo> infoArray = new ArrayList<>();
                response.setResultData(infoArray);
            }
        }
    }

    private void handleShopAddressDeF(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            // Same shape as the cancel-order parser: data is read as an int, giving 0 when it is
            // missing or not numeric.
            int infoArray = jsonObject.optInt("data");
            response.setResultData(infoArray);
        }
    }
}
