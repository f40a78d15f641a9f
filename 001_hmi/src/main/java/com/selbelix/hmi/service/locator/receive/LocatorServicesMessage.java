/*
 * Parses a reply listing services into a Vector of ServiceBean, the list shape that
 * ServiceBean.printService expects. The stream holds a 4-byte count and then one 128-byte record
 * per service. Each record contains a 40-byte name, three ints for context, application and
 * service id, a 40-byte host, an int that is read and dropped, then port, status, balance, access
 * count and connection count, followed by 12 reserved bytes. The byte-array readData returns null.
 */
package com.selbelix.hmi.service.locator.receive;

import com.selbelix.hmi.service.common.ByteTool;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.locator.beans.ServiceBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

public class LocatorServicesMessage implements IMessageToReceive {

	public Object readData(InputStream in, int comm) throws IOException,
			DataFaultException {

		// 服务条数：len int
		final byte[] lenBy = ByteTool.readFully(in, 4);
		int startPos = 0;

		DataUnit lenData = ByteTool.read((byte) 4, lenBy, startPos, 4);

		final int len = (int) lenData.getLongData();

		List<ServiceBean> serviceList = new Vector<ServiceBean>();

		ServiceBean service = null;

		// len comes from the stream, and zero or a negative value gives an empty list.
		for (int i = 0; i < len; i++) {

			// A new bean is created on each pass, so every list entry is a separate object.
			service = new ServiceBean();

			// 服务名：sname char[40]
			byte[] sNameBy = ByteTool.readFully(in, 40);
			DataUnit sNameData = ByteTool.read((byte) 1, sNameBy, startPos, 40);
			service.setSname(sNameData.getStringData());

			// 态号：cxtid int
			byte[] cxtBy = ByteTool.readFully(in, 4);
			DataUnit cxtData = ByteTool.read((byte) 4, cxtBy, startPos, 4);
			service.setCxtid((int) cxtData.getLongData());

			// 应用号：appid int
			byte[] appBy = ByteTool.readFully(in, 4);
			DataUnit appData = ByteTool.read((byte) 4, appBy, startPos, 4);
			service.setAppid((int) appData.getLongData());

			// 服务号：servid int
			byte[] servBy = ByteTool.readFully(in, 4);
			DataUnit servData = ByteTool.read((byte) 4, servBy, startPos, 4);
			service.setServid((int) servData.getLongData());

			// 节点名:host char[40]
			byte[] hostBy = ByteTool.readFully(in, 40);
			DataUnit hostData = ByteTool.read((byte) 1, hostBy, startPos, 40);
			service.setHost(hostData.getStringData());

			// 跳过一个未使用的整型字段
			byte[] iptBy = ByteTool.readFully(in, 4);
			// This value is read only to keep the stream aligned. Without it, port and every later
			// field would shift by four bytes.
			DataUnit iptData = ByteTool.read((byte) 4, iptBy, startPos, 4);

			// 端口：port int
			byte[] portBy = ByteTool.readFully(in, 4);
			DataUnit portData = ByteTool.read((byte) 4, portBy, startPos, 4);
			service.setPort((int) portData.getLongData());

			// 状态：status int
			byte[] statusBy = ByteTool.readFully(in, 4);
			DataUnit statusData = ByteTool.read((byte) 4, statusBy, startPos, 4);
			service.setStatus((int) statusData.getLongData());

			// 均衡：balance int
			byte[] balanceBy = ByteTool.readFully(in, 4);
			DataUnit balanceData = ByteTool.read((byte) 4, balanceBy, startPos,
					4);
			service.setBalance((int) balanceData.getLongData());

			// 访问数：accessnum int
			byte[] accessnumBy = ByteTool.readFully(in, 4);
			DataUnit accessnumData = ByteTool.read((byte) 4, accessnumBy,
					startPos, 4);
			service.setAccessnum((int) accessnumData.getLongData());

			// 连接数：connum int
			byte[] connumBy = ByteTool.readFully(in, 4);
			DataUnit connumData = ByteTool.read((byte) 4, connumBy, startPos, 4);
			service.setConnum((int) connumData.getLongData());

			// 备用3个整型
			byte[] reserved = ByteTool.readFully(in, 12);

			serviceList.add(service);

		}

		return serviceList;
	}

	@Override
	public Object readData(byte[] bytes) throws DataFaultException, IOException {
		return null;
	}

}
