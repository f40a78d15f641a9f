/*
 * Holds fixed integer error codes as public constants, with no behaviour of their own.
 */
package com.selbelix.hmi.service.file.tool;

public class ErrorCode {

	/**
	 * Codes 1001 to 1008 are named for connection, send, receive, message length, content
	 * conflict, memory and output-stream failures.
	 */
	public static final int NO_CONNECTION_ERROR = 1001;
	public static final int NO_SEND_ERROR = 1002;
	public static final int NO_RECEIVE_ERROR = 1003;
	public static final int NO_RECINFO_ERROR = 1004;
	public static final int RECEIVE_MSG_LENGTH_ERROR = 1005;
	public static final int FILE_CONTENT_CONFLICT_ERROR = 1006;
	public static final int NO_MEMORY_SPACE_ERROR = 1007;
	public static final int WRITE_OUTPUTSTREAM_ERROR = 1008;
	
	/**
	 * Codes from 1050 up are named for file and directory operations: locking, existence, writing,
	 * creating, deleting, stat, opening, naming, finding, removing and copying.
	 */
	public static final int FILE_IS_LOCKED = 1050;
	public static final int FILE_IS_EXIST = 1051;
	public static final int WRITE_FILE_ERROR = 1052;
	public static final int CREATE_DIRECTORY_FAILED = 1053;
	public static final int DELETE_DIRECTORY_FAILED = 1054;
	public static final int STAT_ERROR = 1055;
	public static final int OPEN_DIR_ERROR = 1057;
	public static final int NAME_ERROR = 1058;
	public static final int OPEN_FILE_ERROR = 1059;
	public static final int NOT_FOUND_FILE_ERROR = 1060;
	public static final int REMOVE_FILE_ERROR = 1061;
	public static final int COPY_FILE_ERROR = 1062;
	
	
}
