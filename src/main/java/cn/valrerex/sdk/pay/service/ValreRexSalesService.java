/*
 * Sends a pricing query for a single goods item and, when the reply is accepted, keeps only the
 * services that succeeded before passing them to the caller's handler. queryPrice validates its
 * input, stores the goods id, context and handler in fields, and builds a GET request whose
 * request parameter is a one-element JSON array. It then starts that request asynchronously. The
 * response handler copies those fields when it is built and reads the pricing entry keyed by the
 * goods id. As a side effect, charges from payments that PaymentCode.is_SUNNY_MOBILE_BOSS accepts
 * are cached in shared preferences under their operType, together with a sunnyExpireOn timestamp.
 */
package cn.valrerex.sdk.pay.service;

import android.content.Context;
import android.text.TextUtils;

import cn.valrerex.sdk.common.config.ExpireClock;
import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.common.log.LogFormat;
import cn.valrerex.sdk.common.log.Logg;
import cn.valrerex.sdk.common.net.MGHeader;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpRequest;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.MGRequestMethod;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.common.util.SharedPreferUtil;
import cn.valrerex.sdk.pay.bean.sales.Charge;
import cn.valrerex.sdk.pay.bean.sales.GoodsService;
import cn.valrerex.sdk.pay.bean.sales.Payment;
import cn.valrerex.sdk.pay.bean.sales.QueryPriceInfo;
import cn.valrerex.sdk.pay.constants.PaymentCode;
import cn.valrerex.sdk.pay.handler.QueryPriceHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValreRexSalesService {

    private MGHttpClient client = new MGHttpClient();
    /**
     * These three fields are overwritten on every queryPrice call and copied by the response
     * handler when it is created. A response is therefore matched against the goods id and handler
     * of its own call.
     */
    private String goodsId;
    private Context context;
    private QueryPriceHandler queryPriceHandler;

    /**
     * Rejects a null info, or an empty goodsId or goodsType. TextUtils.isEmpty treats null and ""
     * alike, and the exception message names the path of the missing field.
     */
    private void validateQueryPrice(QueryPriceInfo price) throws MissParameterException {
        if (price == null) {
            throw new MissParameterException("miss info [queryPriceInfo]");
        }
        if (TextUtils.isEmpty(price.getGoodsId())) {
            throw new MissParameterException("miss info [queryPriceInfo.goodsId]");
        }
        if (TextUtils.isEmpty(price.getGoodsType())) {
            throw new MissParameterException("miss info [queryPriceInfo.goodsType]");
        }
    }

    public void queryPrice(Context context, QueryPriceInfo price, QueryPriceHandler queryPriceHandler) throws MissParameterException, UnsupportedEncodingException {
        // Validation runs before any field is assigned, so a rejected call leaves the previous
        // call's stored state untouched.
        validateQueryPrice(price);
        // These assignments must come before the handler is constructed at the end, because its
        // field initializers copy them at that moment.
        this.context = context;
        goodsId = price.getGoodsId();
        this.queryPriceHandler = queryPriceHandler;
        Map<String, String> headerParamMap = new HashMap<>();
        // The sales service version is read from the app's metadata and given to MGHeader along
        // with the content type.
        headerParamMap.put("version", MetaData.getValue(context, "SALES_VERSION"));
        MGHeader header = new MGHeader("application/json", headerParamMap);
        List<Map<String, String>> goodsDetail = new ArrayList<>();
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("goodsId", goodsId);
        valuesMap.put("goodsType", price.getGoodsType());
        // goodsProperties is optional. When present, it is nested as a JSON string inside the
        // string-valued map.
        if (price.getGoodsProperties() != null) {
            valuesMap.put("goodsProperties", JSON.toJSONString(price.getGoodsProperties()));
        }
        goodsDetail.add(valuesMap);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("clientId", MetaData.getValue(context, "VALREREX_CLIENT_ID"));
        // The item list is serialised as a JSON array even though it holds one object with
        // goodsId, goodsType and optionally goodsProperties.
        paramMap.put("request", JSON.toJSONString(goodsDetail));
        MGHttpRequest request = new MGHttpRequest(Resource.getSalesPrice(), MGRequestMethod.GET, header, paramMap, null);
        Logg.d(LogFormat.format("sunny", request.getUrl()));
        // The call returns at once, and the outcome reaches the caller only through the handler
        // created here.
        client.startAsyncHttpRequest(context, request, new QuerySalesServerHandler());
    }

    /**
     * Turns one server reply into a single QueryPriceHandler callback; a new instance is made for
     * each request.
     */
    class QuerySalesServerHandler extends MGHttpResponseHandler {

        private final String goodsId = ValreRexSalesService.this.goodsId;
        private final Context context = ValreRexSalesService.this.context;
        private final QueryPriceHandler queryPriceHandler = ValreRexSalesService.this.queryPriceHandler;

        private QuerySalesServerHandler() {
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            Logg.d(LogFormat.format("sunny", jsonObject.toString()));
            String resultCode = jsonObject.getString("resultCode");
            String resultDesc = jsonObject.getString("resultDesc");
            List<GoodsService> goodsServices = null;
            // Only an ACCEPTED reply is parsed. Any other code, including a top-level SUCCESS,
            // reaches the handler with a null list.
            if (ResultCode.ACCEPTED.name().equals(resultCode)) {
                // The pricing object is keyed by goods id, so this call's goodsId selects its
                // array. A missing array leaves goodsServices null.
                JSONArray jsonArray = jsonObject.getJSONObject("pricing").getJSONArray(goodsId);
                List<GoodsService> goodsServiceList = jsonArray == null ? null : JSONObject.parseArray(jsonArray.toJSONString(), GoodsService.class);
                // If entries exist but none has resultCode SUCCESS, goodsServices ends up as an
                // empty list rather than null, and the handler receives that empty list.
                if (goodsServiceList != null && goodsServiceList.size() > 0) {
                    goodsServices = new ArrayList<>();
                    for (GoodsService goodsService : goodsServiceList) {
                        if (ResultCode.SUCCESS.name().equals(goodsService.getResultCode())) {//只处理成功数据
                            goodsServices.add(goodsService);
                        }
                    }
                }
                if (goodsServices != null && goodsServices.size() > 0) {
                    for (GoodsService goodsService : goodsServices) {
                        List<Payment> payments = goodsService.getPayments();
                        for (Payment payment : payments) {
                            if (PaymentCode.is_SUNNY_MOBILE_BOSS(payment.getCode())) {
                                Charge charge = payment.getCharge();
                                if (charge != null) {
                                    // Cache window example: with a stored time of 1000 ms and
                                    // getSunnyFileTime() of 500, a reply at 1600 (600 elapsed)
                                    // skips the charge and writes nothing. A reply at 1200 (200
                                    // elapsed) refreshes the time and overwrites the stored
                                    // charge.
                                    String sunnyTime = SharedPreferUtil.read(context, "sunnyExpireOn");
                                    if (!TextUtils.isEmpty(sunnyTime)) {
                                        long current = Long.parseLong(sunnyTime);
                                        if (System.currentTimeMillis() - current >= ExpireClock.getSunnyFileTime()) {
                                            continue;
                                        } else {
                                            SharedPreferUtil.write(context, "sunnyExpireOn", String.valueOf(System.currentTimeMillis()));
                                            SharedPreferUtil.write(context, charge.getOperType(), JSON.toJSONString(charge));
                                            continue;
                                        }
                                    }
                                    // Reached only when no timestamp is stored yet: the charge is
                                    // saved and the clock starts from now.
                                    String json = JSON.toJSONString(charge);
                                    SharedPreferUtil.write(context, "sunnyExpireOn", String.valueOf(System.currentTimeMillis()));
                                    SharedPreferUtil.write(context, charge.getOperType(), json);
                                    Logg.d(LogFormat.format("sunny", json));
                                }
                            }
                        }
                    }
                }
                // Caching is only a side effect: the handler receives the filtered list whatever
                // was or wasn't written.
                queryPriceHandler.onResult(resultCode, resultDesc, goodsServices);
            } else {
                queryPriceHandler.onResult(resultCode, resultDesc, null);
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            // Transport failures forward the client's code and message unchanged, with no data.
            queryPriceHandler.onResult(code, msg, null);
        }
    }
}
