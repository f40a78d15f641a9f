/*
 * Caches mask definitions read from the oo_mask table of a realtime database, keyed by database
 * id, table name and attribute name. It answers lookups by attribute, by bit position or by mask
 * name. On a cache miss each lookup calls getDataFromDB, which queries either one table or the
 * whole database and stores the converted records. getMasks(dbid) records fully loaded databases
 * in haveFullGetMasks so later calls skip the query. The instance is a lazily created singleton,
 * and only getDataFromDB is synchronized.
 */
package com.selbelix.hmi.utility;

import com.selbelix.hmi.service.OodbServAgent;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class MaskUtil
{
	private String MaskTableName = "oo_mask";
	/**
	 * Created on the first getInstance call and shared by every caller after that.
	 */
	private static MaskUtil instance = null;
	/**
	 * Database ids whose masks were all loaded; an id is added only when the query replaced the
	 * cached map, so a failed load is tried again on the next call.
	 */
	private Set<String> haveFullGetMasks = new HashSet<String>();

	// Map(dbid -> Map(tname -> Map(aname -> List(MaskEntity))))
	private Map<String, Map<String, Map<String, List<MaskEntity>>>> maskMap = null;

	/**
	 * 私有化构造函数
	 */
	private MaskUtil()
	{
		maskMap = new HashMap<String, Map<String, Map<String, List<MaskEntity>>>>();
	}

	public static MaskUtil getInstance()
	{
		if (instance == null)
		{
			instance = new MaskUtil();
		}
		return instance;
	}

	/**
	 * 返回某一数据库的所有掩码信息
	 * 
	 * @param dbid
	 *            选择数据库标识
	 * @return Map(tname -> Map(aname -> List(MaskEntity)))
	 */
	public Map<String, Map<String, List<MaskEntity>>> getMasks(String dbid)
	{
		// 如果还没从数据库里将全部掩码信息都读出来过, 则先都读一遍
		if (!haveFullGetMasks.contains(dbid))
		{
			// Compared by reference after the query: getDataFromDB stores a new map only on
			// success, so an unchanged reference means the load failed and the id stays unmarked.
			Map<String, Map<String, List<MaskEntity>>> before = maskMap.get(dbid);
			// A null table name makes getDataFromDB query every table of this database and replace
			// its whole entry.
			getDataFromDB(dbid, null);
			if (maskMap.get(dbid) != before)
			{
				haveFullGetMasks.add(dbid);
			}
		}

		// 否则，直接返回
		Map<String, Map<String, List<MaskEntity>>> value = maskMap.get(dbid);
		// Null if this id has never loaded successfully.
		return value;
	}

	/**
	 * 返回某一指定数据库的某一指定表的所有掩码信息
	 * 
	 * @param dbid
	 *            选择数据库标识
	 * @param tableName
	 *            指定表名
	 * @return Map(aname -> List(MaskEntity))
	 */
	public Map<String, List<MaskEntity>> getMasks(String dbid, String tableName)
	{
		// 如果找不到该表的掩码，则向数据库请求并保存掩码信息
		if (!maskMap.containsKey(dbid) || !maskMap.get(dbid).containsKey(tableName))
		{
			// On a failed query nothing is stored. The lookup below then returns null when other
			// tables of this database are cached, and throws NullPointerException when none are.
			getDataFromDB(dbid, tableName);
		}

		// 取出该表的掩码信息并返回
		Map<String, List<MaskEntity>> value = maskMap.get(dbid).get(tableName);
		return value;
	}

	/**
	 * 返回某一指定数据库的某一指定表的某一指定量测点的所有掩码信息
	 * 
	 * @param dbid
	 *            选择数据库标识
	 * @param tableName
	 *            指定表名
	 * @param attrName
	 *            指定量测点
	 * @return List(MaskEntity)
	 */
	public List<MaskEntity> getMasks(String dbid, String tableName, String attrName)
	{
		List<MaskEntity> resultList = null;

		// 如果找不到该表的掩码，则向数据库请求并保存掩码信息
		if (!maskMap.containsKey(dbid) || !maskMap.get(dbid).containsKey(tableName))
		{
			getDataFromDB(dbid, tableName);
		}

		// 取出该表的掩码信息并返回
		resultList = maskMap.get(dbid).get(tableName).get(attrName);
		// Null when the table has masks but none for this attribute.
		return resultList;
	}

	/**
	 * 返回实时库某一指定表的某一指定量测点的所有掩码信息，以哈希表形式返回每个掩码位（从1开始计）所对应的掩码描述
	 * 
	 * @param dbid
	 *            选择数据库标识
	 * @param tableName
	 *            指定表名
	 * @param attrName
	 *            指定量测点
	 * @return Hashtable<Integer, String>
	 */
	public Hashtable<Integer, String> getRTDBAttributeMasks(String dbid, String tableName, String attrName)
	{
		// Goes through the three-argument getMasks, so a table missing from the cache is loaded
		// first.
		List<MaskEntity> resultList = getMasks(dbid, tableName, attrName);

		Hashtable<Integer, String> result = new Hashtable<Integer, String>();

		if (resultList != null && resultList.size() > 0)
		{
			for(MaskEntity maskEntity : resultList)
			{
				// Positions are stored 0-based and keys are 1-based, so a mask at pos 0 is
				// returned under key 1. If two entries share a position, the later one overwrites
				// the earlier.
				result.put(maskEntity.getPos() + 1, maskEntity.getDescr());
			}
			return result;
		}
		else
		{
			// An attribute without masks yields an empty table, never null.
			return result;
		}
	}

	/**
	 * 返回某一指定数据库的某一指定表的某一指定量测点的某一指定的掩码位信息
	 * 
	 * @param dbid
	 *            选择数据库标识
	 * @param tableName
	 *            指定表名
	 * @param attrName
	 *            指定量测点
	 * @param pos
	 *            指定掩码位置
	 */
	public MaskEntity getMaskByPosition(String dbid, String tableName, String attrName, int pos)
	{
		MaskEntity maskEntity = null;

		// 如果找不到该表的掩码，则向数据库请求并保存掩码信息
		if (!maskMap.containsKey(dbid) || !maskMap.get(dbid).containsKey(tableName))
		{
			getDataFromDB(dbid, tableName);
		}

		// 取出该表的掩码信息进行匹配
		List<MaskEntity> maskEntityList = maskMap.get(dbid).get(tableName).get(attrName);
		// Returns null if the attribute has no masks. The first entry with a
		// matching position wins.
		if (maskEntityList == null)
		{
			return null;
		}
		for (int i = 0; i < maskEntityList.size(); i++)
		{
			if (maskEntityList.get(i).getPos() == pos)
			{
				maskEntity = maskEntityList.get(i);
				break;
			}
		}

		return maskEntity;
	}

	/**
	 * 返回某一指定数据库的某一指定表的某一指定量测点的中文名称为mname的掩码位置
	 * 
	 * @param dbid
	 *            选择数据库标识
	 * @param tableName
	 *            指定表名
	 * @param attrName
	 *            指定量测点
	 * @param mname
	 *            指定的掩码中文名
	 * @return 返回大于等于0的值表示找到对应掩码中文名并返回相应掩码位置，-1表示找不到正确掩码位置
	 */
	public int getMaskPositionByMname(String dbid, String tableName, String attrName, String mname)
	{
		int position = -1;

		// 如果找不到该表的掩码，则向数据库请求并保存掩码信息
		if (!maskMap.containsKey(dbid) || !maskMap.get(dbid).containsKey(tableName))
		{
			getDataFromDB(dbid, tableName);
		}

		// 取出该表的掩码信息进行匹配
		List<MaskEntity> maskEntityList = maskMap.get(dbid).get(tableName).get(attrName);
		if (maskEntityList == null)
		{
			return position;
		}
		for (int i = 0; i < maskEntityList.size(); i++)
		{
			// Stored names are trimmed but the argument is not, so mname must come without
			// surrounding spaces to match.
			if (maskEntityList.get(i).getMname().trim().equals(mname))
			{
				position = maskEntityList.get(i).getPos();
				break;
			}
		}

		return position;
	}

	/**
	 * 返回某一指定数据库的某一指定表的某一指定量测点的中文名称为mname的掩码值
	 * 
	 * @param dbid
	 *            选择数据库标识
	 * @param tname
	 *            指定表名
	 * @param attrName
	 *            指定量测点
	 * @param mname
	 *            指定的掩码中文名
	 * @return 返回2的掩码位置次方作为掩码值，找不到正确掩码位置时返回0
	 */
	public long getMaskValueByMname(String dbid, String tname, String attrName, String mname)
	{
		// Example: position 3 gives 2^3 = 8, while a missing name gives -1, and 2^-1 = 0.5 is cut
		// to 0 by the cast.
		return (long) Math.pow(2, getMaskPositionByMname(dbid, tname, attrName, mname));
	}

	/**
	 * 返回含掩码中文名为mname的掩码实体
	 * 
	 * @param maskEntityList
	 * @param mname
	 */
	public static MaskEntity getMaskFromListByMname(List<MaskEntity> maskEntityList, String mname)
	{
		// Works on a list the caller already holds and never touches the cache; the list must not
		// be null.
		MaskEntity maskEntity = null;

		for (int i = 0; i < maskEntityList.size(); i++)
		{
			if (maskEntityList.get(i).getMname().trim().equals(mname))
			{
				maskEntity = maskEntityList.get(i);
				break;
			}
		}

		return maskEntity;
	}

	/**
	 * 在某掩码List中找出中文名称为mname的掩码位置
	 * 
	 * @param maskEntityList
	 *            List(MaskEntity)
	 * @param mname
	 *            指定的掩码中文名
	 * @return 返回大于等于0的值表示找到对应掩码中文名并返回相应掩码位置，-1表示找不到正确掩码位置
	 */
	public static int getMaskPositionFromListByMname(List<MaskEntity> maskEntityList, String mname)
	{
		int position = -1;

		for (int i = 0; i < maskEntityList.size(); i++)
		{
			if (maskEntityList.get(i).getMname().trim().equals(mname))
			{
				position = maskEntityList.get(i).getPos();
				break;
			}
		}

		return position;
	}

	/**
	 * 在某掩码List中找出中文名称为mname的掩码值
	 * 
	 * @param maskEntityList
	 *            List(MaskEntity)
	 * @param mname
	 *            指定的掩码中文名
	 * @return 返回2的掩码位置次方作为掩码值，找不到正确掩码位置时返回0
	 */
	public static long getMaskValueFromListByMname(List<MaskEntity> maskEntityList, String mname)
	{
		// Same conversion as getMaskValueByMname: a missing name gives 2^-1, which the cast turns
		// into 0.
		return (long) Math.pow(2, getMaskPositionFromListByMname(maskEntityList, mname));
	}

	/**
	 * 内部函数，把数据库查询记录的格式处理成想要的返回格式
	 * 
	 * @param records
	 *            输入的记录信息：Vector(Vector)
	 * @return 返回Map(tname -> Map(aname -> List(MaskEntity))) nam 是掩码中文名，pos
	 *         是掩码位置，dsc是掩码的中文描述
	 */
	private Map<String, Map<String, List<MaskEntity>>> recordsToTnameMap(Vector<Vector<String>> records)
	{
		Map<String, Map<String, List<MaskEntity>>> tnameMap = new HashMap<String, Map<String, List<MaskEntity>>>();

		for (int i = 0; i < records.size(); i++)
		{
			Vector<String> aRecordVector = records.elementAt(i);

			// Columns are read by index: 3 is the table name, 4 the attribute name, 5 the mask
			// name, 6 the position and 8 the description. A non-numeric position throws
			// NumberFormatException, and getDataFromDB does not catch it.
			MaskEntity me = new MaskEntity(aRecordVector.elementAt(5), Integer.parseInt(aRecordVector.elementAt(6)), aRecordVector.elementAt(8));

			// 以下代码在两级 Map
			// 中插入每一条记录数据。插入情况分为用哈希存的表名是否已经存在、或者用哈希存的表名下的量测点名是否已经存在这两个哈希表各有两种情况
			if (tnameMap.containsKey(aRecordVector.elementAt(3)))
			{
				if (tnameMap.get(aRecordVector.elementAt(3)).containsKey(aRecordVector.elementAt(4)))
				{
					tnameMap.get(aRecordVector.elementAt(3)).get(aRecordVector.elementAt(4)).add(me);
				}
				else
				{
					List<MaskEntity> lm = new ArrayList<MaskEntity>();
					lm.add(me);
					tnameMap.get(aRecordVector.elementAt(3)).put(aRecordVector.elementAt(4), lm);
				}
			}
			else
			{
				// The first record for a table creates both its attribute map and that attribute's
				// list.
				List<MaskEntity> vm = new ArrayList<MaskEntity>();
				vm.add(me);
				Map<String, List<MaskEntity>> anameMap = new HashMap<String, List<MaskEntity>>();
				anameMap.put(aRecordVector.elementAt(4), vm);
				tnameMap.put(aRecordVector.elementAt(3), anameMap);
			}
		}

		return tnameMap;
	}

	/**
	 * 内部函数，把数据库查询记录的格式处理成想要的返回格式
	 * 
	 * @param records
	 *            输入的记录信息：Vector(Vector)
	 * @return 返回Map(aname -> List(MaskEntity)) nam 是掩码中文名，pos 是掩码位置，dsc是掩码的中文描述
	 */
	private Map<String, List<MaskEntity>> recordsToAnameMap(Vector<Vector<String>> records)
	{
		Map<String, List<MaskEntity>> anameMap = new HashMap<String, List<MaskEntity>>();

		for (int i = 0; i < records.size(); i++)
		{
			Vector<String> aRecordVector = records.elementAt(i);

			// Column 3, the table name, is not read here; each record goes under its attribute
			// name whatever its table.
			MaskEntity me = new MaskEntity(aRecordVector.elementAt(5), Integer.parseInt(aRecordVector.elementAt(6)), aRecordVector.elementAt(8));

			// 以下代码将每一条记录数据插入哈希表中
			if (anameMap.containsKey(aRecordVector.elementAt(4)))
			{
				anameMap.get(aRecordVector.elementAt(4)).add(me);
			}
			else
			{
				List<MaskEntity> lm = new ArrayList<MaskEntity>();
				lm.add(me);
				anameMap.put(aRecordVector.elementAt(4), lm);
			}
		}

		return anameMap;
	}

	/**
	 * 内部函数，用来从实时数据库中读取掩码并按理想的格式保存到maskMap中
	 * 
	 * @param dbid
	 *            给定数据库标识
	 * @param tableName
	 *            若为null或空字符或串"null"，则读取该数据库中所有表的掩码；否则只读取该数据库中指定表的掩码
	 */
	private synchronized void getDataFromDB(String dbid, String tableName)
	{
		// 设置记录的返回域，对于掩码记录我们要求所有域信息都要返回
		Vector<String> property = new Vector<String>();

		// 用于设置查询实时库记录的查询条件
		ArrayList<ArrayList<String>> allContion = new ArrayList<ArrayList<String>>();
		ArrayList<String> condition = new ArrayList<String>();
		// Null, an empty string and the literal string "null" all count as no table. Then the
		// condition list stays empty and the query covers the whole mask table; the same test
		// below picks how the result is stored.
		if (tableName != null && !tableName.equals("") && !tableName.equals("null"))
		{
			condition.add("tname");
			condition.add("3");
			condition.add(tableName);
			allContion.add(condition);
		}

		try
		{
			// 指定只在掩码表中查询满足条件的记录
			Vector<Vector<String>> recordVector = OodbServAgent.RTDBFuzzyQuery(dbid, MaskTableName, property, allContion);

			// 如果查询条件有指定具体表，则之将记录转化成由量测点名及之下的哈希结构Map(aname -> List(MaskEntity))
			// 并且将这块哈希结构插入maskMap中指定表名的掩码保存位置
			if (tableName != null && !tableName.equals("") && !tableName.equals("null"))
			{
				Map<String, List<MaskEntity>> anameMap = recordsToAnameMap(recordVector);

				if (!maskMap.containsKey(dbid))
				{
					maskMap.put(dbid, new HashMap<String, Map<String, List<MaskEntity>>>());
				}
				// Replaces any earlier masks for this table and leaves the other tables of the
				// database untouched.
				maskMap.get(dbid).put(tableName, anameMap);
			}
			// 如果查询条件没有指定具体表，则之将记录转化成由表名及之下的哈希结构Map(tname -> Map(aname ->
			// List(MaskEntity)))
			// 并且将这块哈希结构插入maskMap中指定数据库的掩码保存位置
			else
			{
				Map<String, Map<String, List<MaskEntity>>> tnameMap = recordsToTnameMap(recordVector);
				// Replaces the whole database entry, dropping any tables loaded one by one before.
				maskMap.put(dbid, tnameMap);
			}
		}
		catch (DataFaultException e)
		{
			// On any of these failures maskMap is left unchanged, which getMasks(dbid) relies on
			// to tell that a load failed.
			e.printStackTrace();
		}
		catch (ServiceConnectionException e)
		{
			e.printStackTrace();
		}
		catch (LocatorException e)
		{
			e.printStackTrace();
		}
		catch (ProxyException e)
		{
			e.printStackTrace();
		}

	}

	public static void main(String args[])
	{
		// Sample run: it loads every mask of one database, then asks for one table. That table is
		// served from the cache if the full load returned masks for it.
		String DBid = "local,null,realtime,public,sysmng,null";

		MaskUtil mm = MaskUtil.getInstance();
		System.out.println(mm.getMasks(DBid));
		System.out.println(mm.getMasks(DBid, "sys_proc_status_info"));
	}

}
