/*
 * Drives the file service directly through a File_Adminstrator connected to the address
 * LocatorService returns. It covers create, commit, listing, download, versioned save, history,
 * copy, publish, delete and locks. It also checks that IconTypeParser loads icon types from the
 * bundled configuration. One static admin is shared by all tests, and each test works under its
 * own path (DIR, DIR-empty, DIR-lock). Calls return SUCCESS_FLAG or FAIL_FLAG, and getErrorCode
 * gives detail for the latest call.
 */
package com.selbelix.hmi.service.file.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.selbelix.hmi.contextmanager.DomainManager;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;

import stubs.StubServers;

/**
 * File_Adminstrator 直接连接文件服务（替身）；图元类型配置
 */
public class File_AdminstratorTest {

	/**
	 * The millisecond suffix gives each run a fresh directory.
	 */
	private static final String DIR = "/fa" + System.currentTimeMillis();

	private static File_Adminstrator admin;

	@BeforeAll
	public static void connect() throws Exception {
		StubServers.start();
		// Looks up the IP and port of comm_fileop_srv in the local domain.
		LocatorResult address = LocatorService.locate(DomainManager.LOCAL_DOMAIN, "realtime", "data_srv", "comm_fileop_srv");
		// 构造函数是私有的，只有 main 使用
		Constructor<File_Adminstrator> constructor = File_Adminstrator.class.getDeclaredConstructor(String.class, int.class);
		// The constructor is private, so it must be made accessible before newInstance can call
		// it.
		constructor.setAccessible(true);
		admin = constructor.newInstance(address.getIP(), address.getPort());
	}

	@Test
	public void fileOperationsOnTheService() throws Exception {
		String name = DIR + "/doc.txt";
		// After a success the error code is 0. A duplicate create fails with FILE_IS_EXIST, so the
		// code reflects the most recent call.
		assertEquals(File_Adminstrator.SUCCESS_FLAG, admin.createDir(DIR));
		assertEquals(File_Adminstrator.SUCCESS_FLAG, admin.createFile(name, buffer("a\nb")));
		assertEquals(0, admin.getErrorCode());
		assertEquals(File_Adminstrator.FAIL_FLAG, admin.createFile(name, buffer("again")));
		assertEquals(ErrorCode.FILE_IS_EXIST, admin.getErrorCode());

		// IntegerHolder is an out-parameter: commitFile replaces the starting -1 with the
		// committed version.
		IntegerHolder version = new IntegerHolder(-1);
		admin.commitFile(name, version);
		assertTrue(version.getVersion() > 0);
		InfoFile info = new InfoFile();
		assertEquals(File_Adminstrator.SUCCESS_FLAG, admin.listFile(name, -1, info));
		assertEquals("doc.txt", info.getFileName());
		// "a\nb" is 3 bytes.
		assertEquals(3, info.getSize());
		assertEquals(version.getVersion(), info.getVersion());

		FileBuffer text = new FileBuffer();
		// With last argument 1, the LF in the content comes back as CRLF.
		assertEquals(File_Adminstrator.SUCCESS_FLAG, admin.getFile(name, -1, text, 1));
		assertEquals("a\r\nb", new String(text.getInputStream().readAllBytes()));

		// saveFile starts from the committed version and writes a larger one into the holder. The
		// first history entry carries that newest version.
		IntegerHolder saved = new IntegerHolder(version.getVersion());
		admin.saveFile(name, buffer("new"), 0, saved);
		assertTrue(saved.getVersion() > version.getVersion());
		Vector history = new Vector();
		assertEquals(File_Adminstrator.SUCCESS_FLAG, admin.listAllHistoryFile(name, history));
		assertEquals(saved.getVersion(), ((InfoFile) history.get(0)).getVersion());

		assertEquals(File_Adminstrator.SUCCESS_FLAG, admin.copyFile(name, DIR + "/copy.txt"));
		assertEquals(File_Adminstrator.SUCCESS_FLAG, admin.publishFiles(new Vector(List.of(name, DIR + "/copy.txt"))));
		InfoFile dir = new InfoFile();
		assertEquals(File_Adminstrator.SUCCESS_FLAG, admin.listDir(DIR, dir));
		// The directory now holds doc.txt and copy.txt.
		assertEquals(2, dir.getFileInfoList().size());

		// These return values are not checked. Afterwards both deleteFile and listFile on the name
		// fail, with NOT_FOUND_FILE_ERROR.
		admin.deleteFile(DIR + "/copy.txt", -1);
		admin.deleteAllFile(name);
		assertEquals(File_Adminstrator.FAIL_FLAG, admin.deleteFile(name, -1));
		assertEquals(File_Adminstrator.FAIL_FLAG, admin.listFile(name, -1, new InfoFile()));
		assertEquals(ErrorCode.NOT_FOUND_FILE_ERROR, admin.getErrorCode());
		admin.deleteDir(DIR);
		// After deleteDir, listing the directory fails.
		assertEquals(File_Adminstrator.FAIL_FLAG, admin.listDir(DIR, dir));
	}

	@Test
	public void emptyFileIsDownloaded() throws Exception {
		String name = DIR + "-empty/empty.txt";
		// A zero-byte file can be created and downloaded, giving an empty stream.
		assertEquals(File_Adminstrator.SUCCESS_FLAG, admin.createFile(name, buffer("")));
		FileBuffer content = new FileBuffer();
		assertEquals(File_Adminstrator.SUCCESS_FLAG, admin.getFile(name, -1, content, 0));
		assertEquals(0, content.getInputStream().readAllBytes().length);
	}

	@Test
	public void lockHeldByOneUserRefusesAnother() throws Exception {
		String name = DIR + "-lock/locked.txt";
		admin.createFile(name, buffer("x"));
		// Arguments are name, host, user and lock time. The lock time 100 is reported back exactly
		// as given.
		assertEquals(File_Adminstrator.SUCCESS_FLAG, admin.lockFile(name, "host1", "alice", 100));
		InfoFile info = new InfoFile();
		admin.isFileLocked(name, info);
		assertTrue(info.isLocked());
		assertEquals("alice", info.getLockInfo().getLockUser());
		assertEquals(100, info.getLockInfo().getLockTime());

		// The other host and user are refused, and cannot unlock. Yet forceReleaseLockedFile by
		// that same user succeeds, after which they can lock and unlock.
		assertEquals(File_Adminstrator.FAIL_FLAG, admin.lockFile(name, "host2", "bob", 200));
		assertEquals(ErrorCode.FILE_IS_LOCKED, admin.getErrorCode());
		assertEquals(File_Adminstrator.FAIL_FLAG, admin.unlockFile(name, "host2", "bob"));
		assertEquals(File_Adminstrator.SUCCESS_FLAG, admin.forceReleaseLockedFile(name, "host2", "bob"));
		assertEquals(File_Adminstrator.SUCCESS_FLAG, admin.lockFile(name, "host2", "bob", 200));
		assertEquals(File_Adminstrator.SUCCESS_FLAG, admin.unlockFile(name, "host2", "bob"));
	}

	@Test
	public void iconTypesComeFromTheBundledConfiguration() {
		assertTrue(IconTypeParser.getIconTypes().size() > 0);
		// The ".CB" entry has a type name and two state names, and a type that is not configured
		// gives null.
		IconType breaker = IconTypeParser.getIconType(".CB");
		assertNotNull(breaker);
		assertEquals("断路器", breaker.getType_name());
		assertEquals(List.of("分", "合"), breaker.getStateNames());
		assertNull(IconTypeParser.getIconType(".none"));
	}

	private static FileBuffer buffer(String text) throws Exception {
		FileBuffer buffer = new FileBuffer();
		// getBytes uses the platform charset. Every text passed here is ASCII, so the bytes match
		// the characters.
		buffer.getOutputStream().write(text.getBytes());
		return buffer;
	}
}
