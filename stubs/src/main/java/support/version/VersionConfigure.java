// Stands in for the HMI picture browser host, which is not part of this project.
package support.version;

import java.util.Properties;

import com.selbelix.hmi.service.common.conf.ConfigUtil;

/**
 * 版本配置，配置项从 conf/hmi/version.properties 读取
 */
public class VersionConfigure
{
	private static VersionConfigure instance = new VersionConfigure();

	private Properties properties = ConfigUtil.getHmiFileProperties("version.properties");

	public static VersionConfigure getInstance()
	{
		return instance;
	}

	public VersionInfo getVersionInfo(String key)
	{
		return new VersionInfo(properties.getProperty(key));
	}
}
