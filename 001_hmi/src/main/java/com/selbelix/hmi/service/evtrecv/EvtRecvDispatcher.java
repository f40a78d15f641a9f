/*
 * Keeps a list of event listeners for each key, where the key is a context name followed by a
 * channel id, and hands each incoming event bean to every listener in that key's list. Removal is
 * deferred: removeEvtRecvListener only records the listener in a second map, and eventIncoming
 * takes recorded listeners out of the live list after it has delivered the current message.
 * addEvtRecvListener cancels any pending removal of the same listener first, so an add that
 * follows a remove keeps the listener. The instance methods synchronize on the one instance from
 * getInstance, while both maps are public static and EvtRecvService reads evtRecvListenerMap
 * directly.
 */
package com.selbelix.hmi.service.evtrecv;

import com.selbelix.hmi.service.evtrecv.receive.EvtReceiveMessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分发接受事件的实现类，管理监听事件的信息。每个通道context上维护一个监听队列
 * 
 */
public class EvtRecvDispatcher {

	/**
	 * 实例类对象
	 */
	private final static EvtRecvDispatcher EVT_RECV_DISPATCHER = new EvtRecvDispatcher();

	/**
	 * Live listener lists keyed by context name plus channel id, so "ctxA" with channel 3 gives
	 * "ctxA3"; add checks contains first, so each listener appears at most once per list.
	 */
	public static HashMap<String, List<EvtRecvListener>> evtRecvListenerMap = new HashMap<String, List<EvtRecvListener>>();
	/**
	 * Listeners marked for removal, per key; eventIncoming applies and clears these marks only for
	 * the key it is dispatching.
	 */
	public static HashMap<String, List<EvtRecvListener>> removeEvtRecvListenerMap = new HashMap<String, List<EvtRecvListener>>();

	/**
	 * 获取EvtRecvDispatcher的实例
	 * 
	 * @return EvtRecvDispatcher的实例
	 */
	public static EvtRecvDispatcher getInstance() {
		return EVT_RECV_DISPATCHER;
	}

	/**
	 * 将找到的监听，添加到对应的任务的监听队列中
	 * 
	 * @param context
	 *            监听的context
	 * @param channelId
	 *            监听的channelId
	 * @param listener
	 *            查找到的监听
	 */
	public synchronized void addEvtRecvListener(String context, int channelId,
			EvtRecvListener listener) {
		String key = context + channelId;
		// A new registration cancels any removal still pending for this listener on this key.
		if (removeEvtRecvListenerMap.containsKey(key)) {
			// remove(Object) drops one occurrence per call, so the loop runs until it returns
			// false and clears every mark left by repeated remove calls.
			while (removeEvtRecvListenerMap.get(key).remove(listener)) {
			}
		}
		if (!evtRecvListenerMap.containsKey(key)) {
			List<EvtRecvListener> l = new ArrayList<EvtRecvListener>();
			evtRecvListenerMap.put(key, l);
		}
		// Duplicate check uses equals, so adding the same listener twice leaves one entry, which
		// is called once per event.
		if (!evtRecvListenerMap.get(key).contains(listener)) {
			evtRecvListenerMap.get(key).add(listener);
		}
	}

	/**
	 * 将找到的监听，登记为待移除，在下一次分发后从对应的任务的监听队列中移除
	 * 
	 * @param context
	 *            监听的context
	 * @param channelId
	 *            监听的channelId
	 * @param listener
	 *            查找到的监听
	 */
	public synchronized void removeEvtRecvListener(String context, int channelId,
			EvtRecvListener listener) {
		String key = context + channelId;
		if (!removeEvtRecvListenerMap.containsKey(key)) {
			List<EvtRecvListener> l = new ArrayList<EvtRecvListener>();
			removeEvtRecvListenerMap.put(key, l);
		}

		// Marks may repeat here; removeAll in eventIncoming drops every matching entry regardless
		// of how many marks exist.
		removeEvtRecvListenerMap.get(key).add(listener);
	}

	/**
	 * 对监听中心传过来的消息，分发给该通道的各个监听
	 * 
	 * @param keyStr
	 *            接受消息的任务的key（context + channelId）
	 * @param message
	 *            接受到的消息
	 */
	public synchronized void eventIncoming(String keyStr, EvtReceiveMessageBean message) {
		// Listeners run in list order on the caller's thread while the instance lock is held, so a
		// slow listener also delays add and remove calls.
		List<EvtRecvListener> l = evtRecvListenerMap.get(keyStr);
		for (EvtRecvListener listener : l) {
			listener.evtRecvPerformed(message);
		}
		// Removal happens after the loop, so a listener marked before this event still receives
		// it; clearing the marks afterwards means each mark is used once.
		if (null != removeEvtRecvListenerMap
				&& removeEvtRecvListenerMap.size() > 0
				&& removeEvtRecvListenerMap.get(keyStr) != null) {
			evtRecvListenerMap.get(keyStr).removeAll(
					removeEvtRecvListenerMap.get(keyStr));
			removeEvtRecvListenerMap.get(keyStr).clear();
		}
	}
}
