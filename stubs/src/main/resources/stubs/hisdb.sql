-- 替身（不属于本产品）：历史库 SQL 服务替身 HisSqlStub 的 H2 内存库，启动时执行
CREATE SCHEMA scadadb;

-- 应用分配表：Context.getApps 取某态、某系统下的应用号和所在节点
CREATE TABLE scadadb.mng_app_info(APP_ID INT, NODE_16 BIGINT, CONTEXT INT, SYSTEM_ID INT);
INSERT INTO scadadb.mng_app_info VALUES (100000, 1, 1, 0), (200000, 2, 1, 0), (200000, 3, 2, 0);

-- 操作记录表：列为 OperRecBean 的字段
CREATE TABLE scadadb.operrecord(opertime TIMESTAMP, username VARCHAR(64), opertype VARCHAR(64), descr VARCHAR(256),
	operrec VARCHAR(1024), node VARCHAR(64), longkey BIGINT, stid BIGINT, appname VARCHAR(64), ctxname VARCHAR(64),
	sysname VARCHAR(64));
INSERT INTO scadadb.operrecord VALUES
	(TIMESTAMP '2024-01-15 08:30:00', 'admin', '用户登录/退出', '登录', 'admin 登录', 'node1', 0, 0, 'scada', 'realtime', 'local'),
	(TIMESTAMP '2024-01-15 08:35:12', 'admin', '控制', '遥控', '开关 1001 分闸', 'node1', 1001, 1, 'scada', 'realtime', 'local');
