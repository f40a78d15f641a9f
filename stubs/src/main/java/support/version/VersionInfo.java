// Stands in for the HMI picture browser host, which is not part of this project.
package support.version;

/**
 * 一个版本配置项的值
 */
public class VersionInfo
{
	private String value;

	public VersionInfo(String value)
	{
		this.value = value;
	}

	public Object getValue()
	{
		return value;
	}
}
