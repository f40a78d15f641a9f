/*
 * Uses DataClient's file-service calls to make, list and delete directories; create, save,
 * download and delete files with modify times; copy a directory tree; and lock and unlock files.
 * Each remote FileInfo is built from the run-wide AREA, a directory per test, a subdirectory and a
 * file name. getPath and getFullFileName give the remote paths. Local files are written by local()
 * into the per-test temporary directory.
 */
package com.selbelix.hmi.service.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.selbelix.hmi.service.DataClient;
import com.selbelix.hmi.service.DataClientAdvanced;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.file.tool.ErrorCode;
import com.selbelix.hmi.service.file.tool.FileSrvBean;

import stubs.StubServers;

/**
 * 通过 DataClient 使用文件服务（替身）
 */
public class FileServiceTest {

	private static final String DBID = "local,null,realtime,public,null,null";

	/** 每次运行用新的区域名，文件服务目录中留下的旧文件不影响测试 */
	private static final String AREA = "area" + System.currentTimeMillis();

	/**
	 * JUnit injects a new temporary directory for each test and deletes it afterwards.
	 */
	@TempDir
	File local;

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void directoriesAndListing() throws Exception {
		// Two directories, one named with a leading dot, and a file under the same parent.
		assertTrue(DataClient.createDir(DBID, new FileInfo(AREA, "dirs", "a", null)));
		assertTrue(DataClient.createDir(DBID, new FileInfo(AREA, "dirs", ".hidden", null)));
		assertEquals(1, DataClient.createFile(DBID, new FileInfo(AREA, "dirs", "", "f.txt"), local("x")));
		String path = new FileInfo(AREA, "dirs", "", null).getPath();

		// With false, names starting with a dot are left out, and true includes them. listFileName
		// lists the directory "a" as well as f.txt.
		assertEquals(List.of("a"), DataClient.listDirName(DBID, path, false));
		assertEquals(List.of(".hidden", "a"), DataClient.listDirName(DBID, path, true));
		assertEquals(List.of("a", "f.txt"), DataClient.listFileName(DBID, path, false));

		// Deleting the directory also removes the file inside it. A second delete of the
		// now-missing directory returns false.
		assertTrue(DataClient.deleteDir(DBID, new FileInfo(AREA, "dirs", "", null)));
		assertFalse(DataClient.isRemoteFileExist(DBID, new FileInfo(AREA, "dirs", "", "f.txt")));
		assertFalse(DataClient.deleteDir(DBID, new FileInfo(AREA, "dirs", "", null)));
	}

	@Test
	public void createSaveDownloadDelete() throws Exception {
		FileInfo info = new FileInfo(AREA, "files", "sub", "g.txt");
		// A missing local file throws, and nothing is created remotely.
		assertThrows(DataFaultException.class, () -> DataClient.createFile(DBID, info, new File(local, "missing.txt")));
		assertFalse(DataClient.isRemoteFileExist(DBID, info));
		// createFile returns 1 when it creates the file and 0 when it already exists. In the
		// second case it does not overwrite, as the download of "first" shows.
		assertEquals(1, DataClient.createFile(DBID, info, local("first")));
		assertEquals(0, DataClient.createFile(DBID, info, local("again")));
		assertTrue(DataClient.isRemoteFileExist(DBID, info));

		// Downloads to local/g.txt, replacing that copy on each later call.
		assertTrue(DataClient.downloadFile(DBID, info, local.getPath(), "g.txt", FileService.BYTETRANSFER));
		File copy = new File(local, "g.txt");
		assertEquals("first", Files.readString(copy.toPath()));
		long version = DataClient.getFileModifyTime(DBID, info.getFullFileName());
		// The local copy's last-modified time equals the remote modify time.
		assertEquals(copy.lastModified(), version);

		// saveFile overwrites the content, returns 1, and moves the modify time strictly past the
		// earlier value.
		assertEquals(1, DataClient.saveFile(DBID, info.getFullFileName(), local("second"), -1, 0));
		assertTrue(DataClient.getFileModifyTime(DBID, info.getFullFileName()) > version);
		assertTrue(DataClient.downloadFile(DBID, info, local.getPath(), "g.txt", FileService.BYTETRANSFER));
		assertEquals("second", Files.readString(copy.toPath()));

		// The DataClientAdvanced saveFile, with arguments 30 and -1, also overwrites and returns
		// 1.
		assertEquals(1, DataClientAdvanced.saveFile(DBID, info.getFullFileName(), local("third"), 30, -1));
		assertTrue(DataClient.downloadFile(DBID, info, local.getPath(), "g.txt", FileService.BYTETRANSFER));
		assertEquals("third", Files.readString(copy.toPath()));

		assertEquals(1, DataClient.deleteFile(DBID, info, -1, 0));
		assertFalse(DataClient.isRemoteFileExist(DBID, info));
		// After deletion the modify time reads 0, and a second delete returns 0.
		assertEquals(0L, DataClient.getFileModifyTime(DBID, info.getFullFileName()));
		assertEquals(0, DataClient.deleteFile(DBID, info, -1, 0));
	}

	@Test
	public void downloadDirCopiesTheTree() throws Exception {
		// One top-level file and one in a subdirectory. downloadDir recreates both under
		// local/copy, keeping "inner".
		DataClient.createFile(DBID, new FileInfo(AREA, "tree", "", "top.txt"), local("top"));
		DataClient.createFile(DBID, new FileInfo(AREA, "tree", "inner", "low.txt"), local("low"));

		assertTrue(DataClient.downloadDir(DBID, new FileInfo(AREA, "tree", "", null), local.getPath(), "copy"));
		assertEquals("top", Files.readString(new File(local, "copy/top.txt").toPath()));
		assertEquals("low", Files.readString(new File(local, "copy/inner/low.txt").toPath()));
	}

	@Test
	public void lockHeldByOneUserRefusesAnother() throws Exception {
		FileInfo info = new FileInfo(AREA, "locks", "", "l.txt");
		DataClient.createFile(DBID, info, local("lock me"));

		// After one user's lock, the query reports the lock flag, that user's name and a positive
		// lock time.
		assertTrue(DataClient.lockFile(DBID, info, "alice").isResultFlag());
		FileSrvBean state = DataClient.queryIsFileLocked(DBID, info);
		assertTrue(state.isLockFlag());
		assertEquals("alice", state.getUserName());
		assertTrue(state.getLockTime() > 0);

		// A second user is refused with FILE_IS_LOCKED (read through getReson_code) and cannot
		// unlock.
		FileSrvBean refused = DataClient.lockFile(DBID, info, "bob");
		assertFalse(refused.isResultFlag());
		assertEquals(ErrorCode.FILE_IS_LOCKED, refused.getReson_code());
		assertFalse(DataClient.unLockFile(DBID, info, "bob").isResultFlag());

		assertTrue(DataClient.unLockFile(DBID, info, "alice").isResultFlag());
		assertFalse(DataClient.queryIsFileLocked(DBID, info).isLockFlag());

		assertTrue(DataClient.lockFile(DBID, info, "bob").isResultFlag());
		// forceReleaseLockedFile by a user other than the holder frees the lock.
		assertTrue(DataClient.forceReleaseLockedFile(DBID, info, "alice"));
		assertFalse(DataClient.queryIsFileLocked(DBID, info).isLockFlag());
	}

	/** 本地临时文件，内容为 text */
	private File local(String text) throws Exception {
		// createTempFile gives each call a unique name, so several uploads in one test never
		// overwrite each other.
		File file = File.createTempFile("upload", ".txt", local);
		Files.writeString(file.toPath(), text);
		return file;
	}
}
