package cn.raltero.framework.fragment;

/**
 * 用于BaseFrameworkFragment接收绑定的Activity传递过来的消息
 */
public interface ActivityMessageListener {
	/**
	 * 接收Activity传递过来的消息
	 */
	void handleActivityMessage(String from, int messageId, Object message);
}
