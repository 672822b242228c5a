/*
 * Thin static facade whose deprecated methods forward initialization, teardown, beacon setup,
 * reporting and QIMEI lookup straight to QStatExecutor. Only getStatisticRomBinder does its own
 * work, building a new QStatisticRomServiceBinder on every call.
 */
package qrom.component.statistic.rom;

import android.content.Context;

import qrom.component.statistic.QStatExecutor;

/**
 * ROM 统计接口
 */
@Deprecated
public class QStatRomExcutor {
    @Deprecated
    public static void init(Context context) {
        QStatExecutor.init(context);
    }

    @Deprecated
    public static void destroy() {
        QStatExecutor.destory();
    }

    public static QStatisticRomServiceBinder getStatisticRomBinder() {
        // A new binder per call; it reaches the engine through the StatProviderImpl singleton, not
        // through this class.
        return new QStatisticRomServiceBinder();
    }

    @Deprecated
    public static void initBeancon() {
        QStatExecutor.initBeacon();
    }

    /**
     * 触发Rom的相关数据上报
     */
    @Deprecated
    public static void reportAllStatDatas() {
        QStatExecutor.reportAllStatDatas();
    }

    @Deprecated
    public static String getQIMEI() {
        return QStatExecutor.getQIMEI();
    }
}
