/*
 * Turns the JSON bodies of shop-related server replies into model objects and stores them as the
 * response's result data. The framework obtains the shared instance through getInstance, sends
 * each request through connect, and then calls processRespContent, which picks one private handler
 * by the request's action id. Each handler does work only when the response's result code is 0.
 * Most handlers store nothing when "data" is missing or empty, so callers must be ready for the
 * result data to be left unset. Missing keys fall back to the org.json defaults of 0 for ints and
 * "" for strings.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.bean.ProductBean;
import com.lorrera.xiyouji.model.BannerInfo;
import com.lorrera.xiyouji.model.CommentCountInfo;
import com.lorrera.xiyouji.model.LimitGoodInfo;
import com.lorrera.xiyouji.model.MyCollectionInfo;
import com.lorrera.xiyouji.model.NewGoodDetailInfo;
import com.lorrera.xiyouji.model.NewShopGoodSpecInfo;
import com.lorrera.xiyouji.model.NewShopOrder;
import com.lorrera.xiyouji.model.NewShopdDiscussInfo;
import com.lorrera.xiyouji.model.OrderInfo;
import com.lorrera.xiyouji.model.ShopGoodsInfo;
import com.lorrera.xiyouji.model.ShopHotRecommendInfo;
import com.lorrera.xiyouji.model.ShopItemClass;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopIndexProcessor extends BaseProcessor {
    /**
     * Shared instance, created lazily by getInstance and never replaced once set.
     */
    private static AbstractRequestProcessor sSingleton = null;

    /**
     * Because the method is synchronized, two threads asking for the first time cannot each build
     * their own processor. Every later call returns the same object.
     */
    public static synchronized AbstractRequestProcessor getInstance()
    {
        if (sSingleton == null)
        {
            sSingleton = new ShopIndexProcessor();
            return sSingleton;
        }
        return sSingleton;
    }

    /***
     * 默认的业务处理运行体
     */
    @Override
    protected void getProcessRunnable(Request req) {
        // Hands the request straight to the base class's connect. The parsing in
        // processRespContent runs only after that exchange has produced a JSON body.
        connect(req);
    }

    /***
     * 原始json数据的解析
     */
    @Override
    protected void processRespContent(Request req, JSONObject js, Response resp) {
        // Chooses a handler from the action id alone. There is no default branch, so an id outside
        // 8001–8019 leaves the response exactly as the base class produced it.
        switch (req.getActionId())
        {
            case 8001:
                handleShopGoodsClassList(js, resp);
                break;
            case 8002:
                handleShopGoodsList(js, resp);
                break;
            case 8003:
                handleShopGoodsDetail(js, resp);
                break;
            case 8004:
                handleShopConfirmDetail(js, resp);
                break;
            case 8005:
                handleShopConfirmOrder(js, resp);
                break;
            case 8006:
                handleShopCarList(js, resp);
                break;
            case 8007:
                handleShopAddCar(js, resp);
                break;
            case 8008:
                handleShopCarDelete(js, resp);
                break;
            // Ids 8009 and 8011 both go to the banner handler, so both return the same
            // list-of-BannerInfo shape.
            case 8009:
                handleShopBanner(js, resp);
                break;
            case 8010:
                handleShopCollection(js, resp);
                break;
            case 8011:
                handleShopBanner(js, resp);
                break;
            case 8012:
                handleShopHotRecommend(js, resp);
                break;
            case 8013:
                handleShopHotSearch(js, resp);
                break;
            // Id 8014 builds the spec and SKU model, which is the only handler that does a second
            // pass over what it has already parsed.
            case 8014:
                handleShopHotGOODSPEC(js, resp);
                break;
            case 8015:
                handleShopCartNum(js, resp);
                break;
            case 8016:
                handleMyCollection(js, resp);
                break;
            case 8017:
                handleLimitBuy(js, resp);
                break;
            case 8018:
                handleCommentList(js, resp);
                break;
            case 8019:
                handleCommentCount(js, resp);
                break;
        }
    }

    /**
     * Reads the four counters from the "data" object into one CommentCountInfo. A counter the
     * server omits becomes 0, so the object is still set as long as "data" exists.
     */
    private void handleCommentCount(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject countObject = js.optJSONObject("data");
            if (countObject != null) {
                CommentCountInfo commentCountInfo = new CommentCountInfo();
                commentCountInfo.comment_count = countObject.optInt("comment_count");
                commentCountInfo.comment_count_bad = countObject.optInt("comment_count_bad");
                commentCountInfo.comment_count_good = countObject.optInt("comment_count_good");
                commentCountInfo.comment_count_middle = countObject.optInt("comment_count_middle");
                resp.setResultData(commentCountInfo);
            }
        }
    }

    /**
     * Builds one NewShopdDiscussInfo per element of the "data" array, keeping the server's order.
     */
    private void handleCommentList(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataJSONArray = js.optJSONArray("data");
            // An empty or missing array sets no result, rather than an empty list. Callers
            // therefore cannot tell "no comments" apart from "no data" by checking the list size.
            if (dataJSONArray != null && dataJSONArray.length() > 0) {
                ArrayList<NewShopdDiscussInfo> arrayList = new ArrayList<>();
                for (int i = 0; i < dataJSONArray.length(); i++) {
                    JSONObject object = dataJSONArray.optJSONObject(i);
                    NewShopdDiscussInfo discussInfo = new NewShopdDiscussInfo();
                    discussInfo.comment_star = object.optInt("comment_star");
                    discussInfo.level = object.optInt("level");
                    discussInfo.mobileno = object.optString("mobileno");
                    discussInfo.comment_time = object.optString("comment_time");
                    discussInfo.sgp_name = object.optString("sgp_name");
                    discussInfo.head_img = object.optString("head_img");
                    discussInfo.nick_name = object.optString("nick_name");
                    discussInfo.comment = object.optString("comment");
                    arrayList.add(discussInfo);
                }
                // The whole list is stored only after every element has been read, so a partial
                // list is never seen.
                resp.setResultData(arrayList);
            }
        }
    }

    /**
     * Maps each "data" element to a LimitGoodInfo in array order. A list is stored only when at
     * least one element exists.
     */
    private void handleLimitBuy(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataJSONArray = js.optJSONArray("data");
            if (dataJSONArray != null && dataJSONArray.length() > 0) {
                ArrayList<LimitGoodInfo> arrayList = new ArrayList<>();
                for (int i = 0; i < dataJSONArray.length(); i++) {
                    JSONObject object = dataJSONArray.optJSONObject(i);
                    LimitGoodInfo limitGoodInfo = new LimitGoodInfo();
                    limitGoodInfo.goods_id = object.optInt("goods_id");
                    limitGoodInfo.buy_limit = object.optInt("buy_limit");
                    limitGoodInfo.buy_num = object.optInt("buy_num");
                    limitGoodInfo.order_num = object.optInt("order_num");
                    // end_time is read as an int while start_time is kept as a string. The two
                    // time fields therefore come back in different forms.
                    limitGoodInfo.end_time = object.optInt("end_time");
                    limitGoodInfo.price = object.optInt("price");
                    limitGoodInfo.prom_type = object.optInt("prom_type");
                    limitGoodInfo.sales_count = object.optInt("sales_count");
                    limitGoodInfo.store_count = object.optInt("store_count");
                    limitGoodInfo.goods_name = object.optString("goods_name");
                    limitGoodInfo.start_time = object.optString("start_time");
                    limitGoodInfo.market_price = object.optString("market_price");
                    limitGoodInfo.original_img = object.optString("original_img");
                    arrayList.add(limitGoodInfo);
                }
                resp.setResultData(arrayList);
            }
        }
    }

    /**
     * Builds MyCollectionInfo entries from "data". Each entry carries its own list of image
     * strings taken from a nested array.
     */
    private void handleMyCollection(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataJSONArray = js.optJSONArray("data");
            if (dataJSONArray != null && dataJSONArray.length() > 0) {
                ArrayList<MyCollectionInfo> arrayList = new ArrayList<>();
                for (int i = 0; i < dataJSONArray.length(); i++) {
                    JSONObject object = dataJSONArray.optJSONObject(i);
                    MyCollectionInfo myCollectionInfo = new MyCollectionInfo();
                    myCollectionInfo.goods_id = object.optInt("goods_id");
                    myCollectionInfo.collect_id = object.optInt("collect_id");
                    myCollectionInfo.store_count = object.optInt("store_count");
                    myCollectionInfo.goods_name = object.optString("goods_name");
                    myCollectionInfo.create_time = object.optString("create_time");
                    myCollectionInfo.subtitle = object.optString("subtitle");
                    myCollectionInfo.goods_price = object.optString("goods_price");
                    // The image list is created before parsing, so it is an empty list rather than
                    // null when "original_img" is absent or empty.
                    myCollectionInfo.original_img = new ArrayList<>();
                    JSONArray original_imgArray = object.optJSONArray("original_img");
                    if (original_imgArray != null && original_imgArray.length() > 0) {
                        for (int j = 0; j < original_imgArray.length(); j++) {
                            // If getString throws for an element, the stack trace is printed and
                            // that element is skipped. The image list can then be shorter than the
                            // JSON array; for example, 3 elements with the middle one failing give
                            // a list of 2.
                            try {
                                String thumb_img = original_imgArray.getString(j);
                                myCollectionInfo.original_img.add(thumb_img);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    arrayList.add(myCollectionInfo);
                }
                resp.setResultData(arrayList);
            }
        }
    }

    /**
     * Stores the top-level "error_no" integer, not anything under "data", as the result. A missing
     * key gives 0.
     */
    private void handleShopCartNum(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            int error_no = js.optInt("error_no");
            resp.setResultData(error_no);
        }
    }

    /**
     * Builds a NewShopGoodSpecInfo in four stages: spec groups with their items, then SKU entries,
     * then plain attributes, and last a combined lookup map pushed into every spec group. The
     * final stage depends on the first two being complete.
     */
    private void handleShopHotGOODSPEC(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject dataObject = js.optJSONObject("data");
            // Requires a non-empty "data" object. An object with no keys sets no result, just as a
            // missing one does.
            if (dataObject != null && dataObject.length() > 0) {
                NewShopGoodSpecInfo newShopGoodSpecInfo = new NewShopGoodSpecInfo();
                // Each of the three lists is created before its JSON array is checked, so a result
                // that is stored never has a null spec_list, sgp_list or attr_list.
                newShopGoodSpecInfo.spec_list = new ArrayList<>();
                JSONArray spec_listJSONArray = dataObject.optJSONArray("spec_list");
                if (spec_listJSONArray != null && spec_listJSONArray.length() > 0) {
                    for (int i = 0; i < spec_listJSONArray.length(); i++) {
                        JSONObject spec_listObject = spec_listJSONArray.optJSONObject(i);
                        NewShopGoodSpecInfo.SpecListBean specListBean = new NewShopGoodSpecInfo.SpecListBean();
                        specListBean.goods_id = spec_listObject.optInt("goods_id");
                        specListBean.spec_id = spec_listObject.optInt("spec_id");
                        specListBean.name = spec_listObject.optString("name");
                        specListBean.item_list = new ArrayList<>();
                        JSONArray item_listArray = spec_listObject.optJSONArray("item_list");
                        // The null check sits inside the loop condition, so a spec without
                        // "item_list" ends up with an empty item list instead of failing.
                        for (int j = 0; item_listArray != null && j < item_listArray.length(); j++) {
                            NewShopGoodSpecInfo.SpecListBean.ItemListBean itemListBean = new NewShopGoodSpecInfo.SpecListBean.ItemListBean();
                            JSONObject itemObject = item_listArray.optJSONObject(j);
                            itemListBean.item_id = itemObject.optInt("item_id");
                            itemListBean.item = itemObject.optString("item");
                            // Every item starts as having stock and not selected. Nothing in this
                            // handler changes those flags afterwards.
                            itemListBean.hasStore = true;
                            itemListBean.ischeck = false;
                            specListBean.item_list.add(itemListBean);
                        }
                        // Runs only after all items of this spec have been added, so
                        // generate_item_map sees the complete item list.
                        specListBean.generate_item_map();
                        newShopGoodSpecInfo.spec_list.add(specListBean);
                    }
                }
                newShopGoodSpecInfo.sgp_list = new ArrayList<>();
                JSONArray sgp_listArray = dataObject.optJSONArray("sgp_list");
                if (sgp_listArray != null && sgp_listArray.length() > 0) {
                    for (int i = 0; i < sgp_listArray.length(); i++) {
                        JSONObject sgpObject = sgp_listArray.optJSONObject(i);
                        NewShopGoodSpecInfo.SgpListBean sgpInfo = new NewShopGoodSpecInfo.SgpListBean();
                        sgpInfo.sgp_id = sgpObject.optInt("sgp_id");
                        sgpInfo.sales_count = sgpObject.optInt("sales_count");
                        // The JSON keys differ from the field names here: "sgp_key" goes to key,
                        // "sgp_key_name" to key_name and "goods_price" to price.
                        sgpInfo.key = sgpObject.optString("sgp_key");
                        sgpInfo.key_name = sgpObject.optString("sgp_key_name");
                        sgpInfo.price = sgpObject.optString("goods_price");
                        sgpInfo.store_count = sgpObject.optInt("store_count");
                        sgpInfo.bar_code = sgpObject.optString("bar_code");
                        sgpInfo.image_src = sgpObject.optString("image_src");
                        // Runs after key and the other fields are filled in, and before the entry
                        // joins sgp_list, so each entry's key map exists by the time the merge
                        // below reads it.
                        sgpInfo.generate_key_map();
                        newShopGoodSpecInfo.sgp_list.add(sgpInfo);
                    }
                }
                // Attributes are copied as name/value string pairs and take no part in the merge
                // that follows.
                newShopGoodSpecInfo.attr_list = new ArrayList<>();
                JSONArray attr_listArray = dataObject.optJSONArray("attr_list");
                if (attr_listArray != null && attr_listArray.length() > 0) {
                    for (int i = 0; i < attr_listArray.length(); i++) {
                        JSONObject attr_listObject = attr_listArray.optJSONObject(i);
                        NewShopGoodSpecInfo.AttrBean attrBean = new NewShopGoodSpecInfo.AttrBean();
                        attrBean.attr_name = attr_listObject.optString("attr_name");
                        attrBean.attr_value = attr_listObject.optString("attr_value");
                        newShopGoodSpecInfo.attr_list.add(attrBean);
                    }
                }
                // Merges the maps that getKey_map returns for each SKU entry, in sgp_list order.
                // Because putAll overwrites, a key shared by two entries keeps the later value: if
                // entry 0 gives {5→3} and entry 1 gives {5→0}, the merged map holds 5→0.
                HashMap<Integer, Integer> storeCountHashMap = new HashMap<>();
                for (int i = 0; i < newShopGoodSpecInfo.sgp_list.size(); i++) {
                    // Each call receives a fresh empty ArrayList, so no state is shared between
                    // the calls.
                    storeCountHashMap.putAll(newShopGoodSpecInfo.sgp_list.get(i).getKey_map(new ArrayList<Integer>(0)));
                }
                // Only after the merge covers all SKU entries is the complete map given to every
                // spec group. Moving this loop into the SKU loop would hand the groups a partial
                // map.
                for (int i = 0; i < newShopGoodSpecInfo.spec_list.size(); i++) {
                    newShopGoodSpecInfo.spec_list.get(i).setStoreStage(storeCountHashMap);
                }

                resp.setResultData(newShopGoodSpecInfo);
            }
        }
    }

    /**
     * Collects only the "name" string of each "data" element, in array order, into a plain list of
     * strings.
     */
    private void handleShopHotSearch(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataArray = js.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                ArrayList<String> arrayList = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.optJSONObject(i);
                    String name = dataObject.optString("name");
                    arrayList.add(name);
                }
                resp.setResultData(arrayList);
            }
        }
    }

    /**
     * Maps "data" elements to ShopHotRecommendInfo in array order. A list is stored only when the
     * array is non-empty.
     */
    private void handleShopHotRecommend(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataArray = js.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                ArrayList<ShopHotRecommendInfo> recommendInfoArrayList = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.optJSONObject(i);
                    ShopHotRecommendInfo recommendInfo = new ShopHotRecommendInfo();
                    recommendInfo.goods_id = dataObject.optInt("goods_id");
                    recommendInfo.store_count = dataObject.optInt("store_count");
                    recommendInfo.prom_type = dataObject.optInt("prom_type");
                    recommendInfo.sales_count = dataObject.optInt("sales_count");
                    recommendInfo.goods_name = dataObject.optString("goods_name");
                    recommendInfo.market_price = dataObject.optString("market_price");
                    // The JSON "goods_price" key is stored in the shop_price field.
                    recommendInfo.shop_price = dataObject.optString("goods_price");
                    recommendInfo.original_img = dataObject.optString("original_img");
                    recommendInfoArrayList.add(recommendInfo);
                }
                resp.setResultData(recommendInfoArrayList);
            }
        }
    }

    /**
     * The result is the bare "collect_id" integer from "data". If "data" exists but has no such
     * key, the result is 0.
     */
    private void handleShopCollection(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject dataObject = js.optJSONObject("data");
            if (dataObject != null) {
                int collect_id = dataObject.optInt("collect_id");
                resp.setResultData(collect_id);
            }
        }
    }

    /**
     * Whenever the result code is 0 the result data is Boolean true, whatever "data" holds.
     */
    private void handleShopCarDelete(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            boolean isSuccess = js.optBoolean("data");
            resp.setResultData(true);
        }
    }

    /**
     * Requires a non-empty "data" object and reports two integers from it.
     */
    private void handleShopAddCar(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject dataObject = js.optJSONObject("data");
            if (dataObject != null && dataObject.length() > 0) {
                int cart_id = dataObject.optInt("cart_id");
                int cart_count = dataObject.optInt("cart_count");
                // The result is a map with exactly the keys "cart_id" and "cart_count". A key
                // missing from the JSON still appears in the map with the value 0.
                HashMap<String, Integer> hashMap = new HashMap<>();
                hashMap.put("cart_id", cart_id);
                hashMap.put("cart_count", cart_count);
                resp.setResultData(hashMap);
            }
        }
    }

    /**
     * Builds one ProductBean per cart entry in "data", keeping the server's order. An empty or
     * missing array sets no result.
     */
    private void handleShopCarList(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataArray = js.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                ArrayList<ProductBean> arrayList = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.optJSONObject(i);
                    // Both "goods_store_count" and "spec_store_count" are read, so the bean
                    // carries the product-level stock and the per-spec stock as separate values.
                    ProductBean productBean = new ProductBean();
                    productBean.cart_id = dataObject.optInt("cart_id");
                    productBean.goods_id = dataObject.optInt("goods_id");
                    productBean.goods_num = dataObject.optInt("goods_num");
                    productBean.sgp_id = dataObject.optInt("sgp_id");
                    productBean.collect_id = dataObject.optInt("collect_id");
                    productBean.goods_store_count = dataObject.optInt("goods_store_count");
                    productBean.spec_store_count = dataObject.optInt("spec_store_count");
                    productBean.goods_name = dataObject.optString("goods_name");
                    productBean.subtitle = dataObject.optString("subtitle");
                    productBean.market_price = dataObject.optString("market_price");
                    productBean.goods_price = dataObject.optString("goods_price");
                    productBean.sgp_key = dataObject.optString("sgp_key");
                    productBean.sgp_name = dataObject.optString("sgp_name");
                    productBean.bar_code = dataObject.optString("bar_code");
                    productBean.image = dataObject.optString("image");
                    arrayList.add(productBean);
                }
                resp.setResultData(arrayList);
            }
        }
    }

    /**
     * Shared by two action ids. It turns each "data" element into a BannerInfo and stores the list
     * only when the array has elements.
     */
    private void handleShopBanner(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataArray = js.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                ArrayList<BannerInfo> bannerInfoArrayList = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.optJSONObject(i);
                    BannerInfo bannerInfo = new BannerInfo();
                    bannerInfo.banner_id = dataObject.optInt("banner_id");
                    bannerInfo.banner_type = dataObject.optInt("banner_type");
                    bannerInfo.tag_id = dataObject.optInt("tag_id");
                    bannerInfo.target_type = dataObject.optInt("target_type");
                    bannerInfo.target_id = dataObject.optInt("target_id");
                    bannerInfo.banner_image = dataObject.optString("banner_image");
                    bannerInfo.target_link = dataObject.optString("target_link");
                    bannerInfoArrayList.add(bannerInfo);
                }
                resp.setResultData(bannerInfoArrayList);
            }
        }
    }

    /**
     * Reads "order_id" and "order_amount" from "data" into an OrderInfo.
     */
    private void handleShopConfirmOrder(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject dataObject = js.optJSONObject("data");
            if (dataObject != null) {
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.order_id = dataObject.optInt("order_id");
                // The JSON key "order_amount" fills the total_fee field and is read as an int.
                orderInfo.total_fee = dataObject.optInt("order_amount");
                resp.setResultData(orderInfo);
            }
        }
    }

    /**
     * Builds one NewGoodDetailInfo from the "data" object. Scalar fields are copied directly, then
     * the image list and the share block are built, and the result is stored last.
     */
    private void handleShopGoodsDetail(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject dataObject = js.optJSONObject("data");
            if (dataObject != null) {
                NewGoodDetailInfo info = new NewGoodDetailInfo();
                info.goods_id = dataObject.optInt("goods_id");
                info.prom_type = dataObject.optInt("prom_type");
                info.sales_count = dataObject.optInt("sales_count");
                info.prom_type = dataObject.optInt("prom_type");
                info.click_count = dataObject.optInt("click_count");
                info.store_count = dataObject.optInt("store_count");
                info.comment_count = dataObject.optInt("comment_count");
                info.seven_return = dataObject.optInt("seven_return");
                info.is_free_shipping = dataObject.optInt("is_free_shipping");
                info.goods_type = dataObject.optInt("goods_type");
                info.spec_type = dataObject.optInt("spec_type");
                info.spec_type = dataObject.optInt("spec_type");
                info.freight_price = dataObject.optInt("freight_price");
                info.cart_count = dataObject.optInt("cart_count");
                info.collect_id = dataObject.optInt("collect_id");
                info.end_time = dataObject.optInt("end_time");
                info.goods_name = dataObject.optString("goods_name");
                info.start_time = dataObject.optString("start_time");
                info.subtitle = dataObject.optString("subtitle");
                info.market_price = dataObject.optString("market_price");
                // As in other handlers, the JSON "goods_price" key is stored in shop_price.
                info.shop_price = dataObject.optString("goods_price");
                info.goods_remark = dataObject.optString("goods_remark");
                info.goods_content = dataObject.optString("goods_content");
                info.detail_link = dataObject.optString("detail_link");
                // Created up front, so original_img is an empty list rather than null when the
                // JSON array is absent.
                info.original_img = new ArrayList<>();
                JSONArray original_imgJSONArray = dataObject.optJSONArray("original_img");
                if (original_imgJSONArray != null && original_imgJSONArray.length() > 0) {
                    for (int i = 0; i < original_imgJSONArray.length(); i++) {
                        // Starts as null so that, when getString throws, null is what gets added.
                        String thumb_img = null;
                        try {
                            thumb_img = original_imgJSONArray.getString(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The add sits outside the try block, so every index of the JSON array
                        // gets a slot, even a null one. The list always has the same length as the
                        // array, which differs from the collection handler, where failing entries
                        // are dropped.
                        info.original_img.add(thumb_img);
                    }
                }
                ShareInfo shareInfo = new ShareInfo();
                JSONObject shareObject = dataObject.optJSONObject("share_info");
                // A missing "share_info" is replaced with an empty object, so share_info is always
                // set: the strings become "" and both ints become 0.
                if (shareObject == null) {
                    shareObject = new JSONObject();
                }
                shareInfo.imageUrl = shareObject.optString("image");
                shareInfo.title = shareObject.optString("title");
                shareInfo.content = shareObject.optString("detail");
                shareInfo.url = shareObject.optString("link");
                // The JSON keys differ from the field names: "image" goes to imageUrl, "detail" to
                // content and "link" to url. Both ints have an explicit default of 0.
                shareInfo.share_type = shareObject.optInt("share_type", 0);
                shareInfo.share_target_id = shareObject.optInt("share_target_id", 0);
                info.share_info = shareInfo;
                resp.setResultData(info);
            }
        }
    }

    /**
     * Builds a two-level category tree. Each "data" element becomes a ShopItemClass that holds its
     * own list of SubclassBean children.
     */
    private void handleShopGoodsClassList(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataArray = js.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                ArrayList<ShopItemClass> shopItemClasses = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.optJSONObject(i);
                    ShopItemClass itemClass = new ShopItemClass();
                    itemClass.category_id = dataObject.optInt("category_id");
                    itemClass.name = dataObject.optString("name");
                    itemClass.image = dataObject.optString("image");
                    // Created before the "subclass" array is checked, so a category without
                    // children has an empty list, never null.
                    itemClass.subclass = new ArrayList<>();
                    JSONArray subclassArray = dataObject.optJSONArray("subclass");
                    if (subclassArray != null && subclassArray.length() > 0) {
                        for (int j = 0; j < subclassArray.length(); j++) {
                            JSONObject subclassObject = subclassArray.optJSONObject(j);
                            ShopItemClass.SubclassBean subclass = new ShopItemClass.SubclassBean();
                            subclass.id = subclassObject.optInt("id");
                            subclass.name = subclassObject.optString("name");
                            subclass.image = subclassObject.optString("image");
                            itemClass.subclass.add(subclass);
                        }
                    }
                    shopItemClasses.add(itemClass);
                }
                resp.setResultData(shopItemClasses);
            }
        }
    }

    /**
     * Maps each "data" element to a ShopGoodsInfo whose field names differ from the JSON keys. A
     * maintainer matching server fields has to follow the mapping below.
     */
    private void handleShopGoodsList(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataArray = js.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                ArrayList<ShopGoodsInfo> infos = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.optJSONObject(i);
                    ShopGoodsInfo goodsInfo = new ShopGoodsInfo();
                    // The mapping is: "goods_id" to item_id, "store_count" to num, "sales_count"
                    // to basic_sales, "prom_type" to is_show_sale, "goods_name" to title,
                    // "market_price" to original_price, "goods_price" to price and "original_img"
                    // to pic_url.
                    goodsInfo.item_id = dataObject.optInt("goods_id");
                    goodsInfo.num = dataObject.optInt("store_count");
                    goodsInfo.basic_sales = dataObject.optInt("sales_count");
                    goodsInfo.is_show_sale = dataObject.optInt("prom_type");
                    goodsInfo.title = dataObject.optString("goods_name");
                    goodsInfo.original_price = dataObject.optString("market_price");
                    goodsInfo.price = dataObject.optString("goods_price");
                    goodsInfo.pic_url = dataObject.optString("original_img");
                    goodsInfo.start_time = dataObject.optString("start_time");
                    goodsInfo.end_time = dataObject.optInt("end_time");
                    goodsInfo.comment_count = dataObject.optInt("comment_count");
                    infos.add(goodsInfo);
                }
                resp.setResultData(infos);
            }
        }

    }


    /**
     * Builds a NewShopOrder from "data" with a list of goods lines and an optional address.
     */
    private void handleShopConfirmDetail(JSONObject js, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject dataObject = js.optJSONObject("data");
            if (dataObject != null) {
                NewShopOrder order = new NewShopOrder();
                // goods_list is always a list once "data" exists, and it is empty when
                // "goods_list" is missing or empty.
                order.goods_list = new ArrayList<>();
                JSONArray goods_listArray = dataObject.optJSONArray("goods_list");
                if (goods_listArray != null && goods_listArray.length() > 0) {
                    for (int i = 0; i < goods_listArray.length(); i++) {
                        JSONObject goodsObject = goods_listArray.optJSONObject(i);
                        NewShopOrder.GoodsListBean goodsListBean = new NewShopOrder.GoodsListBean();
                        goodsListBean.goods_id = goodsObject.optInt("goods_id");
                        goodsListBean.is_free_shipping = goodsObject.optInt("is_free_shipping");
                        goodsListBean.seven_return = goodsObject.optInt("seven_return");
                        goodsListBean.store_count = goodsObject.optInt("store_count");
                        // "num" and "post_fee" are read as ints per goods line, while
                        // "goods_price" stays a string.
                        goodsListBean.num = goodsObject.optInt("num");
                        goodsListBean.post_fee = goodsObject.optInt("post_fee");
                        goodsListBean.goods_name = goodsObject.optString("goods_name");
                        goodsListBean.sgp_key = goodsObject.optString("sgp_key");
                        goodsListBean.sgp_name = goodsObject.optString("sgp_name");
                        goodsListBean.goods_price = goodsObject.optString("goods_price");
                        goodsListBean.image = goodsObject.optString("image");
                        order.goods_list.add(goodsListBean);
                    }
                }
                // address_info is assigned only when the JSON contains an "address_info" object.
                // Otherwise the field keeps whatever NewShopOrder sets by default, and callers
                // must handle that case before reading address fields.
                JSONObject address_infoObject = dataObject.optJSONObject("address_info");
                if (address_infoObject != null) {
                    order.address_info = new NewShopOrder.AddressInfoBean();
                    order.address_info.address_id = address_infoObject.optInt("address_id");
                    order.address_info.country_id = address_infoObject.optInt("country_id");
                    order.address_info.province_id = address_infoObject.optInt("province_id");
                    order.address_info.city_id = address_infoObject.optInt("city_id");
                    order.address_info.district_id = address_infoObject.optInt("district_id");
                    // zipcode is read with optInt, so it is held as a number and any leading zeros
                    // in a postal code are not kept.
                    order.address_info.zipcode = address_infoObject.optInt("zipcode");
                    order.address_info.is_default = address_infoObject.optInt("is_default");
                    order.address_info.name = address_infoObject.optString("name");
                    order.address_info.mobile = address_infoObject.optString("mobile");
                    order.address_info.address = address_infoObject.optString("address");
                    order.address_info.province = address_infoObject.optString("province");
                    order.address_info.city = address_infoObject.optString("city");
                    order.address_info.district = address_infoObject.optString("district");
                }
                resp.setResultData(order);
            }
        }
    }
}
