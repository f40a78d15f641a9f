// Stands in for the HMI picture browser host, which is not part of this project.
package pictureeditor;

import java.util.Properties;

/**
 * 画面文件属性：画面默认的上下文名和应用组件名
 */
public class FileProperty
{
	private Properties properties;

	public FileProperty(Properties properties)
	{
		this.properties = properties;
	}

	public String getDefaultAppName()
	{
		return properties.getProperty("defaultAppName");
	}

	public String getDefaultContextId()
	{
		return properties.getProperty("defaultContextId");
	}
}
