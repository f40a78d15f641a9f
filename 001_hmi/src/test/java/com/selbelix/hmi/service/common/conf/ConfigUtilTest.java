/*
 * Checks that ConfigUtil.saveHmiProperties, given only a file name, creates a missing file in the
 * hmi directory, and that reading it back returns the saved key.
 */
package com.selbelix.hmi.service.common.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * 保存 hmi 目录下的属性文件
 */
public class ConfigUtilTest {

	/** 文件还不存在时新建在 hmi 目录下，以后读得到所存的值 */
	@Test
	public void savingAFileThatDoesNotExistYetCreatesIt() {
		File file = new File(SystemConfig.getSystemHmiDir(), "saved_by_test.properties");
		Properties p = new Properties();
		p.setProperty("key", "value");
		try {
			ConfigUtil.saveHmiProperties(p, file.getName());
			assertTrue(file.isFile());
			assertEquals("value", ConfigUtil.getHmiFilePropertiesWithoutConvert(file.getName()).getProperty("key"));
		} finally {
			// Runs in finally so that a failed assertion does not leave the file behind for the
			// next run.
			file.delete();
		}
	}
}
