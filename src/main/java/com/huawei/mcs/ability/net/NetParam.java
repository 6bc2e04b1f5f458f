/*
 * Supplies the settings for network detection, sniffing and ping probing, reading them lazily from
 * McsConfig and caching them in static fields. Each getter first checks its cached field against a
 * not-loaded marker: null, empty, zero or below, -100000, or a failed NetUtils check. If the
 * marker is present, it reads a config key and falls back along a chain. That chain runs from a
 * per-network-type key to a general key to a built-in default, and sniffer and ping values fall
 * back to the detect values. reset puts every field back to its marker, so the next calls read
 * McsConfig again.
 */
package com.huawei.mcs.ability.net;

import android.util.Log;

import com.huawei.mcs.base.config.McsConfig;

import java.net.MalformedURLException;

/**
 * Holds only static members, so one cache is shared by all callers in the process until reset is
 * called.
 */
public final class NetParam {
    // 参数
    private static final String TAG = "NetParam";
    private static NetConstant.NetReport netReportType = null;                  // 上报类型
    /**
     * For the ten signal-threshold fields, -100000 is the not-loaded marker. getSignalPoor and
     * getSignalNormal reload a field only while it still equals -100000, and reset restores that
     * value.
     */
    private static int netSignalPoorWifi = -100000;                 // 弱信号阈值
    private static int netSignalPoorMobile = -100000;               // 弱信号阈值
    private static int netSignalPoorGsm = -100000;                  // 弱信号阈值
    private static int netSignalPoorCdma = -100000;                 // 弱信号阈值
    private static int netSignalPoorEvdo = -100000;                 // 弱信号阈值
    private static int netSignalNormalWifi = -100000;               // 强信号阈值
    private static int netSignalNormalMobile = -100000;             // 强信号阈值
    private static int netSignalNormalGsm = -100000;                // 强信号阈值
    private static int netSignalNormalCdma = -100000;               // 强信号阈值
    private static int netSignalNormalEvdo = -100000;               // 强信号阈值
    private static NetConstant.NetModel netDetectModel = null;                  // 检测模式
    /**
     * A String field that is null, or that fails the NetUtils address or URL check, is treated as
     * not loaded and is read again from config on the next call.
     */
    private static String netDetectUrl = null;                              // 检测地址
    private static String netDetectMagic = null;                            // 检测报文
    private static String netDetectAddr = null;                             // 检测地址
    /**
     * Port fields are reloaded while they fail NetUtils.isAvaliablePort. Count, timeout and
     * interval fields are reloaded while they are zero or below, so a configured value of 0 or
     * less is read again on every call.
     */
    private static int netDetectPort = 0;                                 // 检测端口
    private static int netDetectTimeout = 0;                                // 超时时间(毫秒)
    private static int netDetectTimeoutWifi = 0;                          // 超时时间(毫秒)
    private static int netDetectTimeoutMobile = 0;                        // 超时时间(毫秒)
    private static int netDetectTimeoutBluetooth = 0;                     // 超时时间(毫秒)
    private static int netDetectTimeoutEther = 0;                         // 超时时间(毫秒)
    private static int netDetectTimeoutVirtual = 0;                       // 超时时间(毫秒)
    private static int netDetectTimeoutOther = 0;                         // 超时时间(毫秒)
    private static NetConstant.NetModel netSnifferModel = null;                 // 嗅探模式
    private static String netSnifferUrl = null;                             // 嗅探地址
    private static String netSnifferMagic = null;                           // 嗅探报文
    private static String netSnifferAddr = null;                            // 嗅探地址
    private static int netSnifferPort = 0;                                // 嗅探端口
    /**
     * A null array means not loaded. A per-type array with no key of its own holds the same array
     * object as netSnifferDelays, because getIntArrayWithDefault hands back the default reference
     * it was given.
     */
    private static int[] netSnifferDelays = null;                               // 嗅探间隔数组
    private static int[] netSnifferDelaysWifi = null;                            // 嗅探间隔数组
    private static int[] netSnifferDelaysMobile = null;                          // 嗅探间隔数组
    private static int[] netSnifferDelaysBluetooth = null;                       // 嗅探间隔数组
    private static int[] netSnifferDelaysEther = null;                           // 嗅探间隔数组
    private static int[] netSnifferDelaysVirtual = null;                         // 嗅探间隔数组
    private static int[] netSnifferDelaysOther = null;                           // 嗅探间隔数组
    private static int netSnifferRetry = 0;                               // 嗅探重试次数
    private static int netSnifferRetryWifi = 0;                           // 嗅探重试次数
    private static int netSnifferRetryMobile = 0;                         // 嗅探重试次数
    private static int netSnifferRetryBluetooth = 0;                      // 嗅探重试次数
    private static int netSnifferRetryEther = 0;                          // 嗅探重试次数
    private static int netSnifferRetryVirtual = 0;                        // 嗅探重试次数
    private static int netSnifferRetryOther = 0;                          // 嗅探重试次数
    private static NetConstant.NetModel netPingModel = null;                  // 探测模式
    private static String netPingAddr = null;                               // 探测服务地址
    private static int netPingPort = 0;                                   // 探测服务端口
    private static int netPingCycle = 0;                                  // 探测轮数
    private static int netPingThreadsPerCycle = 0;                        // 每一轮探测中，包含的探测线程数
    private static int netPingThreadsPerCycleWifi = 0;                        // 每一轮探测中，包含的探测线程数
    private static int netPingThreadsPerCycleMobile = 0;                      // 每一轮探测中，包含的探测线程数
    private static int netPingThreadsPerCycleOther = 0;                       // 每一轮探测中，包含的探测线程数
    private static int netPingPacketPerThread = 0;                        // 每一路线程中，发出的探测包个数
    private static int netPingPacketPerThreadWifi = 0;                        // 每一路线程中，发出的探测包个数
    private static int netPingPacketPerThreadMobile = 0;                      // 每一路线程中，发出的探测包个数
    private static int netPingPacketPerThreadOther = 0;                       // 每一路线程中，发出的探测包个数
    private static int netPingPacketInterval = 0;                         // 每一路线程中，发出的探测包之间的间隔
    private static int netPingPacketIntervalWifi = 0;                         // 每一路线程中，发出的探测包之间的间隔
    private static int netPingPacketIntervalMobile = 0;                       // 每一路线程中，发出的探测包之间的间隔
    private static int netPingPacketIntervalOther = 0;                        // 每一路线程中，发出的探测包之间的间隔

    // 检测地址
    static String getDetectAddr() {
        // Lookup order is the cached value, then the NET_DETECT_ADDR key, then the host part of
        // the detect URL.
        if (!NetUtils.isAvaliableAddr(netDetectAddr)) {
            netDetectAddr = NetParam.getStringWithDefault("NET_DETECT_ADDR", "");
            if (!NetUtils.isAvaliableAddr(netDetectAddr)) {
                String url = getDetectUrl();
                if (NetUtils.isAvaliableUrl(url)) {
                    try {
                        netDetectAddr = (new java.net.URL(url)).getHost();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return netDetectAddr;
    }

    // 检测报文
    static String getDetectMagic() {
        // An empty string counts as missing here, so a blank cached magic leads to another config
        // read.
        if (netDetectMagic == null || netDetectMagic.equals("")) {
            // Passes null as the default so that a missing key can be told apart and the second
            // key, Info_pingmagic, can be tried.
            netDetectMagic = NetParam.getStringWithDefault("NET_DETECT_MAGIC", null);
            if (netDetectMagic == null || netDetectMagic.equals("")) {
                netDetectMagic = NetParam.getStringWithDefault("Info_pingmagic", "");
            }
        }

        return netDetectMagic;
    }

    // 检测模式
    static NetConstant.NetModel getDetectModel() {
        if (null == netDetectModel) {
            // Uses a null default so that an absent key can be told apart from a value that is
            // present but unrecognised; both cases end in NET_MODEL_DEFAULT.
            String model = NetParam.getStringWithDefault("NET_DETECT_MODEL", null);
            if (model == null) {
                netDetectModel = NetConstant.NET_MODEL_DEFAULT;
            } else if (model.equalsIgnoreCase("TCP")) {
                netDetectModel = NetConstant.NetModel.Tcp;
            } else if (model.equalsIgnoreCase("ICMP")) {
                netDetectModel = NetConstant.NetModel.Icmp;
            } else if (model.equalsIgnoreCase("DUMMY")) {
                netDetectModel = NetConstant.NetModel.Dummy;
            } else if (model.equalsIgnoreCase("HTTP")) {
                netDetectModel = NetConstant.NetModel.Http;
            } else if (model.equalsIgnoreCase("SYSTEM")) {
                netDetectModel = NetConstant.NetModel.System;
            } else {
                netDetectModel = NetConstant.NET_MODEL_DEFAULT;
            }
        }

        return netDetectModel;
    }

    static int getDetectPort() {
        // Lookup order is the cached port, then NET_DETECT_PORT, then the port written in the
        // detect URL, then 80.
        if (!NetUtils.isAvaliablePort(netDetectPort)) {
            netDetectPort = NetParam.getIntWithDefault("NET_DETECT_PORT", 0);
            if (!NetUtils.isAvaliablePort(netDetectPort)) {
                try {
                    netDetectPort = (new java.net.URL(getDetectUrl())).getPort();
                    if (!NetUtils.isAvaliablePort(netDetectPort)) {
                        netDetectPort = 80;
                    }
                } catch (MalformedURLException e) {
                    Log.d("getDetectPort", "MalformedURLException");
                    e.printStackTrace();
                }
            }
        }
        return netDetectPort;
    }

    // 检测地址
    static String getDetectUrl() {
        // Tries NET_DETECT_URL first and then Info_pingurl; the URL check decides whether each
        // result is kept.
        if (!NetUtils.isAvaliableUrl(netDetectUrl)) {
            netDetectUrl = NetParam.getStringWithDefault("NET_DETECT_URL", "");
            if (!NetUtils.isAvaliableUrl(netDetectUrl)) {
                netDetectUrl = NetParam.getStringWithDefault("Info_pingurl", "");
            }
        }
        return netDetectUrl;
    }

    // 获取默认配置的整数数组
    static int[] getIntArrayWithDefault(String key, int[] defaultValue) {
        // Splits on commas, trims each piece and parses it as an int. For example, "500,
        // 1000,2000" gives {500,1000,2000}. Any parse error, such as in "500,x", drops into the
        // catch and returns the default unchanged.
        try {
            String value = McsConfig.get(key);
            if (value != null) {
                String[] vi = value.split(",");
                if (vi.length > 0) {
                    int[] ret = new int[vi.length];
                    for (int i = 0; i < vi.length; i++) {
                        ret[i] = Integer.parseInt(vi[i].trim());
                    }
                    // The default is replaced only after every element has parsed, so a partly
                    // filled array is never returned.
                    defaultValue = ret;
                }
            }
        } catch (Exception e) {
            // ignore
        }

        return defaultValue;
    }

    // 获取默认配置的整数
    static int getIntWithDefault(String key, int defaultValue) {
        // Integer.parseInt does not trim, so a value such as " 5" throws and the default is
        // returned. Exceptions from McsConfig.get are swallowed here as well.
        try {
            String value = McsConfig.get(key);
            if (value != null) {
                defaultValue = Integer.parseInt(value);
            }
        } catch (Exception e) {
            // ignore
        }

        return defaultValue;
    }

    static NetConstant.NetReport getNetReport() {
        if (netReportType == null) {
            // Passing "DEFAULT" as the default means a missing key, a "DEFAULT" value and any
            // unrecognised value all end in NetReport.Default. The result stays cached until
            // reset.
            String netReport = NetParam.getStringWithDefault("NET_REPORT_TYPE", "DEFAULT");
            if (netReport.equalsIgnoreCase("DEFAULT")) {
                netReportType = NetConstant.NetReport.Default;
            } else if (netReport.equalsIgnoreCase("BASIC")) {
                netReportType = NetConstant.NetReport.Basic;
            } else if (netReport.equalsIgnoreCase("ANY")) {
                netReportType = NetConstant.NetReport.Any;
            } else {
                netReportType = NetConstant.NetReport.Default;
            }
        }
        return netReportType;
    }

    // 探测地址
    static String getPingAddr() {
        // Falls back to getDetectAddr, so with no ping address configured the ping host follows
        // the detect address or the detect URL host.
        if (!NetUtils.isAvaliableAddr(netPingAddr)) {
            netPingAddr = NetParam.getStringWithDefault("NET_PING_ADDR", "");
            if (!NetUtils.isAvaliableAddr(netPingAddr)) {
                netPingAddr = getDetectAddr();
            }
        }

        return netPingAddr;
    }

    // 探测轮数
    static int getPingCycles(NetConstant.NetType type, NetConstant.NetSubType subType) {
        // One cycle count is used for every network type. It comes from NET_PING_CYCLE, or 1 if
        // that key is missing or not a number.
        if (netPingCycle <= 0) {
            netPingCycle = NetParam.getIntWithDefault("NET_PING_CYCLE", 1);
        }

        return netPingCycle;
    }

    // 探测模式
    static NetConstant.NetModel getPingModel() {
        if (null == netPingModel) {
            String model = NetParam.getStringWithDefault("NET_PING_MODEL", null);
            if (model == null) {
                netPingModel = getDetectModel();
            } else if (model.equalsIgnoreCase("TCP")) {
                netPingModel = NetConstant.NetModel.Tcp;
            } else if (model.equalsIgnoreCase("ICMP")) {
                netPingModel = NetConstant.NetModel.Icmp;
            } else if (model.equalsIgnoreCase("DUMMY")) {
                netPingModel = NetConstant.NetModel.Dummy;
            } else if (model.equalsIgnoreCase("HTTP")) {
                netPingModel = NetConstant.NetModel.Http;
            } else if (model.equalsIgnoreCase("SYSTEM")) {
                netPingModel = NetConstant.NetModel.System;
            } else {
                netPingModel = getDetectModel();
            }
        }

        return netPingModel;
    }

    // 每一路线程中，发出的探测包之间的间隔
    static int getPingPacketInterval(NetConstant.NetType type, NetConstant.NetSubType subType) {
        // Loads the general interval first, with a default of 100, because it serves as the
        // default for the per-type keys. For example, with NET_PING_PACKET_INTERVAL=200 and no
        // _WIFI key, WIFI gets 200.
        if (netPingPacketInterval <= 0) {
            netPingPacketInterval = NetParam.getIntWithDefault("NET_PING_PACKET_INTERVAL", 100);
        }

        int interval;
        // Only WIFI and Mobile have their own keys; every other type, including None, shares the
        // _OTHER key and field.
        if (NetConstant.NetType.WIFI == type) {
            if (netPingPacketIntervalWifi <= 0) {
                netPingPacketIntervalWifi = NetParam.getIntWithDefault("NET_PING_PACKET_INTERVAL_WIFI",
                        netPingPacketInterval);
            }

            interval = netPingPacketIntervalWifi;
        } else if (NetConstant.NetType.Mobile == type) {
            if (netPingPacketIntervalMobile <= 0) {
                netPingPacketIntervalMobile = NetParam.getIntWithDefault("NET_PING_PACKET_INTERVAL_MOBILE",
                        netPingPacketInterval);
            }

            interval = netPingPacketIntervalMobile;
        } else {
            if (netPingPacketIntervalOther <= 0) {
                netPingPacketIntervalOther = NetParam.getIntWithDefault("NET_PING_PACKET_INTERVAL_OTHER",
                        netPingPacketInterval);
            }

            interval = netPingPacketIntervalOther;
        }

        return interval;
    }

    // 每一路线程中，发出的探测包个数
    static int getPingPacketsPerThread(NetConstant.NetType type, NetConstant.NetSubType subType) {
        // Same two-level fallback as the packet interval, with a built-in default of 1 packet per
        // thread.
        if (netPingPacketPerThread <= 0) {
            netPingPacketPerThread = NetParam.getIntWithDefault("NET_PING_PACKET_PER_THREAD", 1);
        }

        int packetsPerThread;
        if (NetConstant.NetType.WIFI == type) {
            if (netPingPacketPerThreadWifi <= 0) {
                netPingPacketPerThreadWifi = NetParam.getIntWithDefault("NET_PING_PACKET_PER_THREAD_WIFI",
                        netPingPacketPerThread);
            }

            packetsPerThread = netPingPacketPerThreadWifi;
        } else if (NetConstant.NetType.Mobile == type) {
            if (netPingPacketPerThreadMobile <= 0) {
                netPingPacketPerThreadMobile = NetParam.getIntWithDefault("NET_PING_PACKET_PER_THREAD_MOBILE",
                        netPingPacketPerThread);
            }

            packetsPerThread = netPingPacketPerThreadMobile;
        } else {
            if (netPingPacketPerThreadOther <= 0) {
                netPingPacketPerThreadOther = NetParam.getIntWithDefault("NET_PING_PACKET_PER_THREAD_OTHER",
                        netPingPacketPerThread);
            }

            packetsPerThread = netPingPacketPerThreadOther;
        }

        return packetsPerThread;
    }

    // 探测服务端口
    static int getPingPort() {
        // Falls back to getDetectPort, so the ping port can end up as the detect URL port or 80.
        if (!NetUtils.isAvaliablePort(netPingPort)) {
            netPingPort = NetParam.getIntWithDefault("NET_PING_PORT", 0);
            if (!NetUtils.isAvaliablePort(netPingPort)) {
                netPingPort = getDetectPort();
            }
        }

        return netPingPort;
    }

    // 每一轮探测中，包含的探测线程数
    static int getPingThreadsPerCycle(NetConstant.NetType type, NetConstant.NetSubType subType) {
        // Same two-level fallback as the other ping settings, with a built-in default of 5 threads
        // per cycle.
        if (netPingThreadsPerCycle <= 0) {
            netPingThreadsPerCycle = NetParam.getIntWithDefault("NET_PING_THREADS_PER_CYCLE", 5);
        }

        int threadsPerCycle;
        if (NetConstant.NetType.WIFI == type) {
            if (netPingThreadsPerCycleWifi <= 0) {
                netPingThreadsPerCycleWifi = NetParam.getIntWithDefault("NET_PING_THREADS_PER_CYCLE_WIFI",
                        netPingThreadsPerCycle);
            }

            threadsPerCycle = netPingThreadsPerCycleWifi;
        } else if (NetConstant.NetType.Mobile == type) {
            if (netPingThreadsPerCycleMobile <= 0) {
                netPingThreadsPerCycleMobile = NetParam.getIntWithDefault("NET_PING_THREADS_PER_CYCLE_MOBILE",
                        netPingThreadsPerCycle);
            }

            threadsPerCycle = netPingThreadsPerCycleMobile;
        } else {
            if (netPingThreadsPerCycleOther <= 0) {
                netPingThreadsPerCycleOther = NetParam.getIntWithDefault("NET_PING_THREADS_PER_CYCLE_OTHER",
                        netPingThreadsPerCycle);
            }

            threadsPerCycle = netPingThreadsPerCycleOther;
        }

        return threadsPerCycle;
    }

    // 强信号阈值
    static int getSignalNormal(NetConstant.NetType type, NetConstant.NetSubType subType) {
        // The result stays -100000 when no threshold applies. A WIFI type gets its own value; a
        // Mobile type gets a value only for the CDMA, EVDO and GPRS/EDGE/HSxPA/UMTS subtypes;
        // every other type returns -100000.
        int signalNormal = -100000;
        if (NetConstant.NetType.WIFI == type) {
            if (-100000 == NetParam.netSignalNormalWifi) {
                NetParam.netSignalNormalWifi = NetParam.getIntWithDefault("NET_SIGNAL_NORMAL_WIFI",
                        (-70));
            }

            signalNormal = NetParam.netSignalNormalWifi;
        } else if (NetConstant.NetType.Mobile == type) {
            // The general mobile threshold is loaded before the subtype checks because it is the
            // default for the CDMA, EVDO and GSM keys. For example, Mobile with CDMA and no keys
            // set gives -70.
            if (-100000 == NetParam.netSignalNormalMobile) {
                NetParam.netSignalNormalMobile = NetParam.getIntWithDefault("NET_SIGNAL_NORMAL_MOBILE",
                        (-70));
            }

            if (NetConstant.NetSubType.CDMA == subType) {
                if (-100000 == NetParam.netSignalNormalCdma) {
                    NetParam.netSignalNormalCdma = NetParam.getIntWithDefault("NET_SIGNAL_NORMAL_CDMA",
                            NetParam.netSignalNormalMobile);
                }

                signalNormal = NetParam.netSignalNormalCdma;
            } else if (NetConstant.NetSubType.EVDO == subType) {
                if (-100000 == NetParam.netSignalNormalEvdo) {
                    NetParam.netSignalNormalEvdo = NetParam.getIntWithDefault("NET_SIGNAL_NORMAL_EVDO",
                            NetParam.netSignalNormalMobile);
                }

                signalNormal = NetParam.netSignalNormalEvdo;
            } else if ((NetConstant.NetSubType.GPRS == subType) || (NetConstant.NetSubType.EDGE == subType) ||
                    (NetConstant.NetSubType.HSDPA == subType) || (NetConstant.NetSubType.HSPA == subType) ||
                    (NetConstant.NetSubType.HSUPA == subType) || (NetConstant.NetSubType.UMTS == subType)) {
                if (-100000 == NetParam.netSignalNormalGsm) {
                    NetParam.netSignalNormalGsm = NetParam.getIntWithDefault("NET_SIGNAL_NORMAL_GSM",
                            NetParam.netSignalNormalMobile);
                }

                signalNormal = NetParam.netSignalNormalGsm;
            } else if (NetConstant.NetSubType.Unknow == subType) {
                // An Unknow subtype, or any mobile subtype not listed above, leaves the result at
                // -100000.
                ;
            }
        }

        return signalNormal;
    }

    // 弱信号阈值
    static int getSignalPoor(NetConstant.NetType type, NetConstant.NetSubType subType) {
        // Uses the same structure as getSignalNormal, with a built-in default of -95 for both WIFI
        // and general mobile.
        int signalPoor = -100000;
        if (NetConstant.NetType.WIFI == type) {
            if (-100000 == NetParam.netSignalPoorWifi) {
                NetParam.netSignalPoorWifi = NetParam.getIntWithDefault("NET_SIGNAL_POOR_WIFI",
                        (-95));
            }

            signalPoor = NetParam.netSignalPoorWifi;
        } else if (NetConstant.NetType.Mobile == type) {
            // Loaded first so that the CDMA, EVDO and GSM poor thresholds fall back to it when
            // their own keys are missing.
            if (-100000 == NetParam.netSignalPoorMobile) {
                NetParam.netSignalPoorMobile = NetParam.getIntWithDefault("NET_SIGNAL_POOR_MOBILE",
                        (-95));
            }

            if (NetConstant.NetSubType.CDMA == subType) {
                if (-100000 == NetParam.netSignalPoorCdma) {
                    NetParam.netSignalPoorCdma = NetParam.getIntWithDefault("NET_SIGNAL_POOR_CDMA",
                            NetParam.netSignalPoorMobile);
                }

                signalPoor = NetParam.netSignalPoorCdma;
            } else if (NetConstant.NetSubType.EVDO == subType) {
                if (-100000 == NetParam.netSignalPoorEvdo) {
                    NetParam.netSignalPoorEvdo = NetParam.getIntWithDefault("NET_SIGNAL_POOR_EVDO",
                            NetParam.netSignalPoorMobile);
                }

                signalPoor = NetParam.netSignalPoorEvdo;
            } else if ((NetConstant.NetSubType.GPRS == subType) || (NetConstant.NetSubType.EDGE == subType) ||
                    (NetConstant.NetSubType.HSDPA == subType) || (NetConstant.NetSubType.HSPA == subType) ||
                    (NetConstant.NetSubType.HSUPA == subType) || (NetConstant.NetSubType.UMTS == subType)) {
                if (-100000 == NetParam.netSignalPoorGsm) {
                    NetParam.netSignalPoorGsm = NetParam.getIntWithDefault("NET_SIGNAL_POOR_GSM",
                            NetParam.netSignalPoorMobile);
                }

                signalPoor = NetParam.netSignalPoorGsm;
            } else if (NetConstant.NetSubType.Unknow == subType) {
                ;
            }
        }

        return signalPoor;
    }

    // 嗅探地址
    static String getSnifferAddr() {
        // Lookup order is NET_SNIFFER_ADDR, then the host of getSnifferUrl, then getDetectAddr.
        if (!NetUtils.isAvaliableAddr(netSnifferAddr)) {
            netSnifferAddr = NetParam.getStringWithDefault("NET_SNIFFER_ADDR", "");
            if (!NetUtils.isAvaliableAddr(netSnifferAddr)) {
                String url = NetParam.getSnifferUrl();
                if (NetUtils.isAvaliableUrl(url)) {
                    try {
                        netSnifferAddr = (new java.net.URL(url)).getHost();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }

                // This check also covers the case where the URL failed to parse, and the field
                // then takes the detect address.
                if (!NetUtils.isAvaliableAddr(netSnifferAddr)) {
                    netSnifferAddr = getDetectAddr();
                }
            }
        }

        return netSnifferAddr;
    }

    // 嗅探间隔数组
    static int getSnifferDelay(NetConstant.NetType type, NetConstant.NetSubType subType, int index) {
        // The general delay list is loaded first because every per-type list falls back to it, and
        // it in turn falls back to NET_SNIFFER_DELAYS_DEFAULT.
        if (null == netSnifferDelays) {
            netSnifferDelays = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS",
                    NetConstant.NET_SNIFFER_DELAYS_DEFAULT);
        }

        int[] delays = null;
        if (NetConstant.NetType.WIFI == type) {
            if (null == netSnifferDelaysWifi) {
                netSnifferDelaysWifi = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS_WIFI", netSnifferDelays);
            }

            delays = netSnifferDelaysWifi;
        } else if (NetConstant.NetType.Mobile == type) {
            if (null == netSnifferDelaysMobile) {
                netSnifferDelaysMobile = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS_MOBILE",
                        netSnifferDelays);
            }

            delays = netSnifferDelaysMobile;
        } else if (NetConstant.NetType.Bluetooth == type) {
            if (null == netSnifferDelaysBluetooth) {
                netSnifferDelaysBluetooth = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS_BLUETOOTH",
                        netSnifferDelays);
            }

            delays = netSnifferDelaysBluetooth;
        } else if (NetConstant.NetType.Ether == type) {
            if (null == netSnifferDelaysEther) {
                netSnifferDelaysEther = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS_ETHER",
                        netSnifferDelays);
            }

            delays = netSnifferDelaysEther;
        } else if (NetConstant.NetType.Virtual == type) {
            if (null == netSnifferDelaysVirtual) {
                netSnifferDelaysVirtual = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS_VIRTUAL",
                        netSnifferDelays);
            }

            delays = netSnifferDelaysVirtual;
        } else if (NetConstant.NetType.Other == type) {
            if (null == netSnifferDelaysOther) {
                netSnifferDelaysOther = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS_OTHER", netSnifferDelays);
            }

            delays = netSnifferDelaysOther;
        } else if (NetConstant.NetType.Unknow == type) {
            // Unknow reads the same NET_SNIFFER_DELAYS_OTHER key and shares its cached field with
            // Other.
            if (null == netSnifferDelaysOther) {
                netSnifferDelaysOther = NetParam.getIntArrayWithDefault("NET_SNIFFER_DELAYS_OTHER", netSnifferDelays);
            }

            delays = netSnifferDelaysOther;
        } else if (NetConstant.NetType.None == type) {
            // For None, and for any type not matched above, the method returns 0 at once, without
            // loading a per-type list and without applying the 100 minimum below.
            return 0;
        } else {
            return 0;
        }

        int delay;
        // An index past the end reuses the last entry. For example, with {500,1000,2000}, index 1
        // gives 1000 and index 7 gives 2000.
        if (delays.length <= index) {
            delay = delays[delays.length - 1];
        } else {
            delay = delays[index];
        }

        // Every returned delay for a matched type is at least 100; for example, a configured 50
        // becomes 100.
        if (100 > delay) {
            delay = 100;
        }

        return delay;
    }

    // 嗅探报文
    static String getSnifferMagic() {
        // Lookup order is NET_SNIFFER_MAGIC, then getDetectMagic, which itself tries
        // NET_DETECT_MAGIC and Info_pingmagic, and then Info_pingmagic directly.
        if (netSnifferMagic == null || netSnifferMagic.equals("")) {
            netSnifferMagic = NetParam.getStringWithDefault("NET_SNIFFER_MAGIC", null);
            if (netSnifferMagic == null || netSnifferMagic.equals("")) {
                netSnifferMagic = getDetectMagic();

                if (netSnifferMagic == null || netSnifferMagic.equals("")) {
                    netSnifferMagic = NetParam.getStringWithDefault("Info_pingmagic", "");
                }
            }
        }

        return netSnifferMagic;

    }

    // 嗅探模式
    static NetConstant.NetModel getSnifferModel() {
        // Unlike getDetectModel, a missing or unrecognised value here falls back to the detect
        // model rather than straight to NET_MODEL_DEFAULT.
        if (null == netSnifferModel) {
            String model = NetParam.getStringWithDefault("NET_SNIFFER_MODEL", null);
            if (model == null) {
                netSnifferModel = getDetectModel();
            } else if (model.equalsIgnoreCase("TCP")) {
                netSnifferModel = NetConstant.NetModel.Tcp;
            } else if (model.equalsIgnoreCase("ICMP")) {
                netSnifferModel = NetConstant.NetModel.Icmp;
            } else if (model.equalsIgnoreCase("DUMMY")) {
                netSnifferModel = NetConstant.NetModel.Dummy;
            } else if (model.equalsIgnoreCase("HTTP")) {
                netSnifferModel = NetConstant.NetModel.Http;
            } else if (model.equalsIgnoreCase("SYSTEM")) {
                netSnifferModel = NetConstant.NetModel.System;
            } else {
                netSnifferModel = getDetectModel();
            }
        }

        return netSnifferModel;
    }

    // 嗅探端口
    static int getSnifferPort() {
        // Lookup order is NET_SNIFFER_PORT, then the sniffer URL's port, then getDetectPort. A URL
        // without an explicit port yields -1 from getPort, and the result is then decided by the
        // port check.
        if (!NetUtils.isAvaliablePort(netSnifferPort)) {
            netSnifferPort = NetParam.getIntWithDefault("NET_SNIFFER_PORT", 0);
            if (!NetUtils.isAvaliablePort(netSnifferPort)) {
                String url = getSnifferUrl();
                if (NetUtils.isAvaliableUrl(url)) {
                    try {
                        netSnifferPort = (new java.net.URL(url)).getPort();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }

                if (!NetUtils.isAvaliablePort(netSnifferPort)) {
                    netSnifferPort = getDetectPort();
                }
            }
        }

        return netSnifferPort;
    }

    // 嗅探重试次数
    static int getSnifferRetry(NetConstant.NetType type, NetConstant.NetSubType subType) {
        // Retry counts use the same two-level fallback, with a built-in default of 8. Values of
        // zero or below are read again on each call.
        if (netSnifferRetry <= 0) {
            netSnifferRetry = NetParam.getIntWithDefault("NET_SNIFFER_RETRY", 8);
        }

        int retry = 0;
        if (NetConstant.NetType.WIFI == type) {
            if (netSnifferRetryWifi <= 0) {
                netSnifferRetryWifi = NetParam.getIntWithDefault("NET_SNIFFER_RETRY_WIFI", netSnifferRetry);
            }

            retry = netSnifferRetryWifi;
        } else if (NetConstant.NetType.Mobile == type) {
            if (netSnifferRetryMobile <= 0) {
                netSnifferRetryMobile = NetParam.getIntWithDefault("NET_SNIFFER_RETRY_MOBILE", netSnifferRetry);
            }

            retry = netSnifferRetryMobile;
        } else if (NetConstant.NetType.Bluetooth == type) {
            if (netSnifferRetryBluetooth <= 0) {
                netSnifferRetryBluetooth = NetParam.getIntWithDefault("NET_SNIFFER_RETRY_BLUETOOTH",
                        netSnifferRetry);
            }

            retry = netSnifferRetryBluetooth;
        } else if (NetConstant.NetType.Ether == type) {
            if (netSnifferRetryEther <= 0) {
                netSnifferRetryEther = NetParam.getIntWithDefault("NET_SNIFFER_RETRY_ETHER", netSnifferRetry);
            }

            retry = netSnifferRetryEther;
        } else if (NetConstant.NetType.Virtual == type) {
            if (netSnifferRetryVirtual <= 0) {
                netSnifferRetryVirtual = NetParam.getIntWithDefault("NET_SNIFFER_RETRY_VIRTUAL", netSnifferRetry);
            }

            retry = netSnifferRetryVirtual;
        } else if (NetConstant.NetType.Other == type) {
            if (netSnifferRetryOther <= 0) {
                netSnifferRetryOther = NetParam.getIntWithDefault("NET_SNIFFER_RETRY_OTHER", netSnifferRetry);
            }

            retry = netSnifferRetryOther;
        } else if (NetConstant.NetType.Unknow == type) {
            // Unknow reads the same NET_SNIFFER_RETRY_OTHER key and shares its cached field with
            // Other.
            if (netSnifferRetryOther <= 0) {
                netSnifferRetryOther = NetParam.getIntWithDefault("NET_SNIFFER_RETRY_OTHER", netSnifferRetry);
            }

            retry = netSnifferRetryOther;
        } else if (NetConstant.NetType.None == type) {
            // For None, and for any type not matched above, the retry count is 0.
            return 0;
        } else {
            return 0;
        }

        return retry;
    }

    // 嗅探地址
    static String getSnifferUrl() {
        // This chain reads the NET_DETECT_URL key directly rather than calling getDetectUrl, so it
        // does not fill or use the cached netDetectUrl field.
        if (!NetUtils.isAvaliableUrl(netSnifferUrl)) {
            netSnifferUrl = NetParam.getStringWithDefault("NET_SNIFFER_URL", "");
            if (!NetUtils.isAvaliableUrl(netSnifferUrl)) {
                netSnifferUrl = NetParam.getStringWithDefault("NET_DETECT_URL", "");
                if (!NetUtils.isAvaliableUrl(netSnifferUrl)) {
                    netSnifferUrl = NetParam.getStringWithDefault("Info_pingurl", "");
                }
            }
        }

        return netSnifferUrl;
    }

    // 获取默认配置的字符串
    static String getStringWithDefault(String key, String defaultValue) {
        // An empty string is treated the same as a missing key. Unlike the int helpers there is no
        // catch here, so an exception from McsConfig.get reaches the caller.
        String ret = McsConfig.get(key);
        if (ret != null && !ret.equals("")) {
            return ret;
        }

        return defaultValue;
    }

    // 超时时间(毫秒)
    static int getTimeout(NetConstant.NetType type, NetConstant.NetSubType subType) {
        // The general timeout has a default of 2000 ms and serves as the default for every
        // per-type key below.
        if (netDetectTimeout <= 0) {
            netDetectTimeout = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT", 2000);
        }

        int timeout = 0;
        if (NetConstant.NetType.WIFI == type) {
            if (netDetectTimeoutWifi <= 0) {
                netDetectTimeoutWifi = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT_WIFI", netDetectTimeout);
            }

            timeout = netDetectTimeoutWifi;
        } else if (NetConstant.NetType.Mobile == type) {
            if (netDetectTimeoutMobile <= 0) {
                netDetectTimeoutMobile = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT_MOBILE", netDetectTimeout);
            }

            timeout = netDetectTimeoutMobile;
        } else if (NetConstant.NetType.Bluetooth == type) {
            if (netDetectTimeoutBluetooth <= 0) {
                netDetectTimeoutBluetooth = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT_BLUETOOTH", netDetectTimeout);
            }

            timeout = netDetectTimeoutBluetooth;
        } else if (NetConstant.NetType.Ether == type) {
            if (netDetectTimeoutEther <= 0) {
                netDetectTimeoutEther = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT_ETHER", netDetectTimeout);
            }

            timeout = netDetectTimeoutEther;
        } else if (NetConstant.NetType.Virtual == type) {
            if (netDetectTimeoutVirtual <= 0) {
                netDetectTimeoutVirtual = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT_VIRTUAL", netDetectTimeout);
            }

            timeout = netDetectTimeoutVirtual;
        } else if (NetConstant.NetType.Other == type) {
            if (netDetectTimeoutOther <= 0) {
                netDetectTimeoutOther = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT_OTHER", netDetectTimeout);
            }

            timeout = netDetectTimeoutOther;
        } else if (NetConstant.NetType.Unknow == type) {
            // Unknow reads the same NET_DETECT_TIMEOUT_OTHER key and shares its cached field with
            // Other.
            if (netDetectTimeoutOther <= 0) {
                netDetectTimeoutOther = NetParam.getIntWithDefault("NET_DETECT_TIMEOUT_OTHER", netDetectTimeout);
            }

            timeout = netDetectTimeoutOther;
        } else if (NetConstant.NetType.None == type) {
            // For None, and for any type not matched above, the timeout is 0.
            return 0;
        } else {
            return 0;
        }

        return timeout;
    }

    // 重置所有缓存的参数
    static void reset() {
        // Restores every cached field to its not-loaded marker. Because both sides of each
        // fallback are cleared, values derived from detect settings, such as the ping and sniffer
        // address, port and model, are rebuilt from current config on their next call.
        netReportType = null;
        netSignalNormalWifi = -100000;
        netSignalNormalMobile = -100000;
        netSignalNormalGsm = -100000;
        netSignalNormalCdma = -100000;
        netSignalNormalEvdo = -100000;
        netSignalPoorWifi = -100000;
        netSignalPoorMobile = -100000;
        netSignalPoorGsm = -100000;
        netSignalPoorCdma = -100000;
        netSignalPoorEvdo = -100000;
        netDetectModel = null;
        // The address fields are set to an empty string rather than null. Each getter still runs
        // its full lookup chain as long as NetUtils.isAvaliableAddr rejects "".
        netDetectAddr = "";
        netDetectPort = 0;
        netDetectUrl = null;
        netDetectMagic = null;
        netDetectTimeout = 0;
        netDetectTimeoutWifi = 0;
        netDetectTimeoutMobile = 0;
        netDetectTimeoutBluetooth = 0;
        netDetectTimeoutEther = 0;
        netDetectTimeoutVirtual = 0;
        netDetectTimeoutOther = 0;
        netSnifferModel = null;
        netSnifferAddr = "";
        netSnifferPort = 0;
        netSnifferUrl = null;
        netSnifferMagic = null;
        netSnifferRetry = 0;
        netSnifferRetryBluetooth = 0;
        netSnifferRetryEther = 0;
        netSnifferRetryMobile = 0;
        netSnifferRetryOther = 0;
        netSnifferRetryVirtual = 0;
        netSnifferRetryWifi = 0;
        netSnifferDelays = null;
        netSnifferDelaysBluetooth = null;
        netSnifferDelaysEther = null;
        netSnifferDelaysMobile = null;
        netSnifferDelaysOther = null;
        netSnifferDelaysVirtual = null;
        netSnifferDelaysWifi = null;
        netPingModel = null;
        netPingAddr = "";
        netPingPort = 0;
        netPingCycle = 0;
        netPingThreadsPerCycle = 0;
        netPingThreadsPerCycleWifi = 0;
        netPingThreadsPerCycleMobile = 0;
        netPingThreadsPerCycleOther = 0;
        netPingPacketPerThread = 0;
        netPingPacketPerThreadWifi = 0;
        netPingPacketPerThreadMobile = 0;
        netPingPacketPerThreadOther = 0;
        netPingPacketInterval = 0;
        netPingPacketIntervalWifi = 0;
        netPingPacketIntervalMobile = 0;
        netPingPacketIntervalOther = 0;
    }

}
