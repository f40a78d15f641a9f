package stubs;

import static stubs.GdiModelStub.bytes;
import static stubs.GdiModelStub.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.selbelix.hmi.service.common.protos.PrivilegeProtos.HasGivenFuncRequestMsg;
import com.selbelix.hmi.service.common.protos.PrivilegeProtos.RegionFunc;
import com.selbelix.hmi.service.common.protos.PrivilegeProtos.RequestGivenUserInfo;
import com.selbelix.hmi.service.common.protos.PrivilegeProtos.RequestMsg;
import com.selbelix.hmi.service.common.protos.PrivilegeProtos.ResponseGivenUserInfo;
import com.selbelix.hmi.service.common.protos.PrivilegeProtos.ResponseMsg;
import com.selbelix.hmi.service.common.protos.PrivilegeProtos.UserIsValidRequestMsg;

/**
 * 替身（不属于本产品）：权限服务 comm_priv_srv，按用户文件 stubs/users.txt 回答。
 * 用户不存在、密码错误（has_password 不为 0 时才校验密码）或节点不符时应答 success=-1 和原因；
 * 否则 success=0：校验用户 ret_code=0；校验功能 ret_code=0 有该功能，4 没有；取用户信息时带上用户信息。
 */
public class PrivilegeStub extends StubService {

	private final List<String[]> users = users();

	public PrivilegeStub() throws IOException {
	}

	/** 用户文件的各行，各字段以 | 分隔 */
	static List<String[]> users() throws IOException {
		List<String[]> users = new ArrayList<String[]>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				PrivilegeStub.class.getResourceAsStream("/stubs/users.txt"), "UTF-8"));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			if (!line.startsWith("#")) {
				users.add(line.split("\\|", -1));
			}
		}
		reader.close();
		return users;
	}

	static String[] find(List<String[]> users, String name) {
		for (String[] user : users) {
			if (user[0].equals(name)) {
				return user;
			}
		}
		return null;
	}

	@Override
	protected byte[] reply(byte[] body) throws Exception {
		RequestMsg request = RequestMsg.parseFrom(body);
		ResponseMsg.Builder answer = ResponseMsg.newBuilder().setFunNo(request.getFunNo());
		switch (request.getFunNo()) {
		case 1: {
			UserIsValidRequestMsg valid = request.getUserisvalidRequest();
			check(answer, text(valid.getUserName()), text(valid.getUserPassword()), text(valid.getNodeName()),
					valid.getHasPassword());
			break;
		}
		case 3: {
			HasGivenFuncRequestMsg func = request.getHasgivenfuncRequest();
			String[] user = check(answer, text(func.getUserName()), text(func.getUserPassword()),
					text(func.getNodeName()), func.getHasPassword());
			if (user != null && !granted(user, text(func.getAreaId()), func.getFuncId())) {
				answer.setRetCode(4).setInfo(bytes("用户" + user[0] + "在" + text(func.getAreaId()) + "没有"
						+ func.getFuncId() + "号功能"));
			}
			break;
		}
		case 4: {
			RequestGivenUserInfo info = request.getRequestgivenuserinfo();
			String[] user = check(answer, text(info.getUserName()), text(info.getUserPassword()),
					text(info.getNodeName()), info.getHasPassword());
			if (user != null) {
				answer.setResponsegivenuserinfo(userInfo(user));
			}
			break;
		}
		default:
			throw new IllegalArgumentException("不支持的功能号" + request.getFunNo());
		}
		return answer.build().toByteArray();
	}

	/** 校验用户、密码和节点，通过时返回该用户 */
	private String[] check(ResponseMsg.Builder answer, String name, String password, String node, int hasPassword)
			throws IOException {
		String[] user = find(users, name);
		String reason = null;
		if (user == null) {
			reason = "用户" + name + "不存在";
			answer.setRetCode(1);
		} else if (hasPassword != 0 && !user[1].equals(password)) {
			reason = "用户" + name + "密码错误";
			answer.setRetCode(2);
		} else if (!user[8].equals("*") && !user[8].equals(node)) {
			reason = "用户" + name + "不能在节点" + node + "上使用";
			answer.setRetCode(3);
		}
		if (reason != null) {
			answer.setSuccess(-1).setInfo(bytes(reason));
			return null;
		}
		answer.setSuccess(0).setRetCode(0).setInfo(bytes("ok"));
		return user;
	}

	/** 超级用户有全部功能；否则看该功能区功能串的第 funcId 个字符 */
	private static boolean granted(String[] user, String area, int funcId) {
		if (user[7].equals("1")) {
			return true;
		}
		for (String region : user[9].split(";")) {
			String[] f = region.split("=");
			if (f[0].equals(area) && funcId >= 1 && funcId <= f[1].length()) {
				return f[1].charAt(funcId - 1) == '1';
			}
		}
		return false;
	}

	private static ResponseGivenUserInfo.Builder userInfo(String[] user) throws IOException {
		ResponseGivenUserInfo.Builder info = ResponseGivenUserInfo.newBuilder().setUserName(bytes(user[0]))
				.setUserAlias(bytes(user[2])).setUserDesp(bytes(user[3])).setUserGroup(Integer.parseInt(user[4]))
				.setUserRole(Integer.parseInt(user[5])).setIsLeader(Integer.parseInt(user[6]))
				.setIsRoot(Integer.parseInt(user[7]));
		for (String region : user[9].split(";")) {
			String[] f = region.split("=");
			info.addRegionFunc(RegionFunc.newBuilder().setRegion(bytes(f[0])).setFuncInfo(bytes(f[1])));
		}
		return info;
	}
}
