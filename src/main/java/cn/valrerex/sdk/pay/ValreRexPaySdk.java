/*
 * Public entry point for billing calls. Each method passes its arguments unchanged to one
 * ValreRexPayService and turns the checked exceptions it catches into a call on the caller's
 * handler, so callers get errors through the same callback as results instead of catching them.
 * Parameter problems are reported as ERR_NOT_VALID_PARAMETERS with the exception's msg field.
 * Encoding and other failures are reported as ERR_SDK with getMessage(). The result arguments of
 * these error calls are null, apart from the two numbers that queryOrders passes.
 */
package cn.valrerex.sdk.pay;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.common.exception.ParaWrongException;
import cn.valrerex.sdk.pay.bean.StopAutoSubscriptionInfo;
import cn.valrerex.sdk.pay.bean.SubscribeInfo;
import cn.valrerex.sdk.pay.constants.Sort;
import cn.valrerex.sdk.pay.handler.GetOrderHandler;
import cn.valrerex.sdk.pay.handler.QueryOrdersHandler;
import cn.valrerex.sdk.pay.handler.StopAutoSubscriptionHandler;
import cn.valrerex.sdk.pay.handler.SubscribeHandler;
import cn.valrerex.sdk.pay.handler.ValidateHandler;
import cn.valrerex.sdk.pay.service.ValreRexPayService;

import java.io.UnsupportedEncodingException;

/**
 * @Description: 计费sdk业务门户
 */
public class ValreRexPaySdk {

    /**
     * One service instance serves every call made through this object.
     */
    private ValreRexPayService service = new ValreRexPayService();

    //查询订单接口
    public void getOrder(Context context, String orderId, String clientId,
                         String nonce, String checkSum, GetOrderHandler getOrderHandler) {
        try {
            service.getOrder(context, orderId, clientId, nonce, checkSum, getOrderHandler);
        } catch (UnsupportedEncodingException e) {
            // An UnsupportedEncodingException from the service is reported as ERR_SDK with the
            // exception text and a null order.
            getOrderHandler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null);
        } catch (MissParameterException e) {
            // A missing parameter is reported with the exception's msg field rather than
            // getMessage().
            getOrderHandler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null);
        }
    }

    /**
     * 查询订单列表接口
     *
     * @param context
     * @param clientId
     * @param tokenId
     * @param beginTime              订单起始时间
     * @param endTime                订单截止时间
     * @param sort                   排序规则
     * @param pageNum                页码
     * @param pageSize               每页条数
     * @param orderStatusArray       订单状态数组
     * @param sourceKeyword          订单来源关键字
     * @param queryOrdersHandler     查询订单服务回调接口
     */
    public void queryOrders(Context context, String clientId, String tokenId, String beginTime, String endTime,
                            Sort sort, int pageNum, int pageSize,
                            String[] orderStatusArray, String sourceKeyword, QueryOrdersHandler queryOrdersHandler) {
        try {
            service.queryOrders(context, clientId, tokenId, beginTime, endTime,
                    sort, pageNum, pageSize, orderStatusArray, sourceKeyword, queryOrdersHandler);
        } catch (UnsupportedEncodingException e) {
            // Only encoding failures are caught here. The error call passes 0 and 1 for the two
            // numeric arguments and null for the last argument.
            queryOrdersHandler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), 0, 1, null);
        }
    }

    /**
     * 停止自动续包接口
     *
     * @param stopAutoSubscriptionInfo     请求参数
     * @param stopAutoSubscriptionHandler  停止自动续包服务回调接口
     */
    public void stopAutoSubscription(Context context, StopAutoSubscriptionInfo stopAutoSubscriptionInfo, StopAutoSubscriptionHandler stopAutoSubscriptionHandler) {
        try {
            service.stopAutoSubscription(context, stopAutoSubscriptionInfo, stopAutoSubscriptionHandler);
        } catch (UnsupportedEncodingException e) {
            // Same mapping as getOrder: each caught exception becomes a handler call with a null
            // result.
            stopAutoSubscriptionHandler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null);
        } catch (MissParameterException e) {
            stopAutoSubscriptionHandler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null);
        }
    }

    /**
     * 订购业务统一接口
     *
     * @param context
     * @param subscriptionInfo 订购请求参数
     * @param subscribeHandler 订购服务回调接口
     */
    public void subscribe(Context context, SubscribeInfo subscriptionInfo, SubscribeHandler subscribeHandler) {

        try {
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            service.subscribe(context, subscriptionInfo, subscribeHandler);
        } catch (MissParameterException | ParaWrongException e) {//如果参数有误则提示客户，而不是直接抛异常
            // Both parameter exceptions are reported the same way, with ERR_NOT_VALID_PARAMETERS,
            // their msg field and all four trailing arguments null.
            subscribeHandler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null, null, null, null);
        } catch (UnsupportedEncodingException | PackageManager.NameNotFoundException e) {//如果抛异常则提示客户
            subscribeHandler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null, null, null, null);
        }
    }

    /**
     * 观看鉴权接口
     *
     * @param context
     * @param userId          用户ID
     * @param token           用户token
     * @param pid             节目ID
     * @param opType          操作码
     * @param validateHandler 鉴权服务回调接口
     */
    public void validate(Context context, String userId, String token, String pid, String opType, ValidateHandler validateHandler) {
        try {
            service.validate(context, userId, token, pid, opType, validateHandler);
        } catch (MissParameterException e) {//如果参数有误则提示客户，而不是直接抛异常
            // MissParameterException has to be caught before the catch-all Exception, which
            // reports any other failure, unchecked ones included, as ERR_SDK.
            validateHandler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null, null);
        } catch (Exception e) {
            validateHandler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null, null);
        }
    }

}
