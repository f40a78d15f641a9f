// Stands in for the HMI picture browser host, which is not part of this project.
package pictureeditor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import com.selbelix.hmi.contextmanager.Context;
import com.selbelix.hmi.contextmanager.ContextManager;
import com.selbelix.hmi.service.common.conf.ConfigUtil;

/**
 * 画面浏览器入口：打开 conf/hmi/picture.properties 描述的画面，再从标准输入读命令
 * contexts | context 名 | apps | app 名 | lock on|off | refresh manual|auto | quit
 */
public class App
{
	public static void main(String[] args)
	{
		Browser browser = new Browser(new FileProperty(ConfigUtil.getHmiFileProperties("picture.properties")));
		ContextManager cm = browser.getContextManager();
		System.out.println("initPicture " + cm.initPicture() + " " + cm.getCurrentContext() + " " + cm.getCurrentApp());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try
		{
			String line;
			while ((line = in.readLine()) != null && execute(browser, line.trim().split("\\s+")))
			{
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// 关闭浏览器；服务代理的线程池不是守护线程
		System.exit(0);
	}

	/**
	 * 执行一条命令，quit 时返回 false
	 */
	static boolean execute(Browser browser, String[] cmd)
	{
		ContextManager cm = browser.getContextManager();
		String arg = cmd.length > 1 ? cmd[1] : "";
		if ("contexts".equals(cmd[0]))
		{
			for (Object o : cm.getPictureContexts())
			{
				Context c = (Context) o;
				System.out.println((c == cm.getCurrentContext() ? "* " : "  ") + c.getContextName() + " " + c.getDescr());
			}
		}
		else if ("context".equals(cmd[0]))
		{
			for (Object o : cm.getPictureContexts())
			{
				if (((Context) o).getContextName().equals(arg))
				{
					cm.setCurrentContext((Context) o);
					return true;
				}
			}
			System.out.println("no context " + arg);
		}
		else if ("apps".equals(cmd[0]) || "app".equals(cmd[0]))
		{
			Vector rows = cm.getCurrentSwitchBobs();
			for (int i = 0; rows != null && i < rows.size(); i++)
			{
				Vector row = (Vector) rows.get(i);
				// 下标0是占位符，应用组件从1开始
				for (int j = 1; j < row.size(); j++)
				{
					com.selbelix.hmi.contextmanager.App app = (com.selbelix.hmi.contextmanager.App) row.get(j);
					if ("apps".equals(cmd[0]))
					{
						System.out.println((app == cm.getCurrentApp() ? "* " : "  ") + app.getAppName() + " " + app.getAppDisplay());
					}
					else if (app.getAppName().equals(arg))
					{
						if (cm.isLockApp())
						{
							System.out.println("app locked");
						}
						else
						{
							cm.setCurrentApp(app);
						}
						return true;
					}
				}
			}
			if ("app".equals(cmd[0]))
			{
				System.out.println("no app " + arg);
			}
		}
		else if ("lock".equals(cmd[0]))
		{
			cm.setLockApp("on".equals(arg));
			System.out.println("lockApp " + cm.isLockApp());
		}
		else if ("refresh".equals(cmd[0]))
		{
			cm.setDataRefreshAppType("auto".equals(arg) ? ContextManager.AUTO_DATA_REFRESH_PRIM_APP_TYPE
					: ContextManager.MANUAL_DATA_REFRESH_PIC_APP_TYPE);
		}
		else if ("quit".equals(cmd[0]))
		{
			return false;
		}
		else if (cmd[0].length() > 0)
		{
			System.out.println("commands: contexts | context <name> | apps | app <name> | lock on|off | refresh manual|auto | quit");
		}
		return true;
	}
}
