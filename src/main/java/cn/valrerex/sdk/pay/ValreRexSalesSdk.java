/*
 * Public entry point for pricing lookups. It hands the request to a ValreRexSalesService owned by
 * this object and turns the exceptions it catches into handler calls with a null result. Missing
 * parameters give ERR_NOT_VALID_PARAMETERS with the exception's msg field, and encoding and
 * package lookup failures give ERR_SDK with getMessage().
 */
package cn.valrerex.sdk.pay;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.pay.bean.sales.QueryPriceInfo;
import cn.valrerex.sdk.pay.handler.QueryPriceHandler;
import cn.valrerex.sdk.pay.service.ValreRexSalesService;

import java.io.UnsupportedEncodingException;

public class ValreRexSalesSdk {

    /**
     * Every call on this object goes through this one service instance, so they share its per-call
     * fields.
     */
    private ValreRexSalesService salesService = new ValreRexSalesService();

    /**
     * 批量查询电商定价服务
     *
     * @param context
     * @param price
     * @param queryPriceHandler
     */
    public void querySalesPrice(Context context, QueryPriceInfo price, QueryPriceHandler queryPriceHandler) {
        try {
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            salesService.queryPrice(context, price, queryPriceHandler);
        } catch (UnsupportedEncodingException | PackageManager.NameNotFoundException e) {//如果抛异常则提示客户
            queryPriceHandler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null);
        } catch (MissParameterException e) {//如果参数有误则提示客户，而不是直接抛异常
            queryPriceHandler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null);
        }
    }
}
