package qrom.component.statistic;

/**
 * @desc ROM框架基础统计SDK API
 */
@Deprecated
public class QStatConstant {
	/**
	 * base_type为0的基础统计，用于单个值的上报
	 */
	public static final int BASE_TYPE_CNT = 0;
	
	/**
	 * base_type为1的基础统计，用于流量计算
	 */
	public static final int BASE_TYPE_FLOW = 1;
	
	/**
	 * base_type为2的基础统计，用于状态记录
	 */
	public static final int BASE_TYPE_STATE = 2;
	
	/**
	 * net类型wifi
	 */
	public static final int REPORT_TYPE_NET_WIFI = 1;

    /**
     * net类型all
     */
	public static final int REPORT_TYPE_NET_ALL = 2;
	
}
