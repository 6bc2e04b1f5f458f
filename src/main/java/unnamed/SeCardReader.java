/*
 * Sets up a secure-element service through the imported bluetooth SE API. The constructor first
 * passes the parameter map to Const.setParams, then asks SeServiceFactory for a service of the
 * requested type. It keeps that service in the public seService field for callers to use. The
 * static lists of integer codes and hex command strings are filled once, when the class loads, and
 * every instance shares them.
 */
package unnamed;

import android.content.Context;

import com.chinamobile.bluetoothapi.ISEService;
import com.chinamobile.bluetoothapi.impl.Const;
import com.chinamobile.bluetoothapi.impl.SeServiceType;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SeCardReader {

    // 日志记录器
    private DeviceLogger logger = DeviceLoggerFactory.getLogger(SeCardReader.class);
    // APDU 指令
    private static List<String> apduCommands = new ArrayList<String>();
    private static List statusCodes = new ArrayList();
    // 获取卡信息
    private static String getInfoApdu = "80CA2F0000";
    // 获取额外信息
    private static String getExtraInfoApdu = "80CA2F0100";
    // 配置参数
    private Map<String, String> params = null;
    // 卡序列化返回参数
    private List<byte[]> responseBlobs = null;

    /**
     * Assigned once in the constructor, after Const.setParams has been called with the given map.
     */
    public ISEService seService;

    static {
        // The static initialiser runs only on class load, so creating more readers never adds
        // duplicate entries to these shared lists.
        statusCodes.add(40742);
        statusCodes.add(40743);
        statusCodes.add(40720);
        statusCodes.add(40759);
        statusCodes.add(40758);
        statusCodes.add(149);
        statusCodes.add(154);
        statusCodes.add(156);
        statusCodes.add(40706);
        statusCodes.add(24362);
        statusCodes.add(130);
        statusCodes.add(40730);
        statusCodes.add(40707);
        statusCodes.add(40755);
        statusCodes.add(40820);
        statusCodes.add(40756);
        statusCodes.add(40757);
        statusCodes.add(40734);
        statusCodes.add(132);
        statusCodes.add(40713);
        statusCodes.add(40769);
        statusCodes.add(145);
        statusCodes.add(113);
        statusCodes.add(114);
        statusCodes.add(57137);
        statusCodes.add(40803);
        statusCodes.add(138);
        statusCodes.add(57138);
        statusCodes.add(57139);
        statusCodes.add(57140);
        apduCommands.add("00");
        apduCommands.add("D1560001420001600000000100000000");
        apduCommands.add("D15600010100016111000000B0004101");
        apduCommands.add("D15600010100016111000000B0004001");
    }

    // 构造函数
    public SeCardReader(SeServiceType serviceType, Map<String, String> paramMap, Context context, ISEService.CallBack cb) {
        // SE 服务的参数配置
        Const.setParams(paramMap);
        // 创建服务
        this.seService = SeServiceFactory.create(serviceType, context, cb);
    }

}
