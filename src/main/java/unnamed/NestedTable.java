/*
 * Two-level map: the outer HashMap goes from row key to an inner HashMap from column key to value.
 * put creates a row the first time a key in it is stored, so rows never exist empty through put.
 * Every constructor and putAll copy entry by entry through put, so the new table gets its own
 * inner maps while values stay shared.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NestedTable {
	public HashMap table = new HashMap();
	
	public void putAll(NestedTable nst){
		Iterator rowIt = nst.table.keySet().iterator();
		HashMap row;
		while (rowIt.hasNext()){
			Object rowKey = rowIt.next();
			row = (HashMap) nst.table.get(rowKey);
			Iterator colIt = row.keySet().iterator();
			while (colIt.hasNext()){
				Object colKey = colIt.next();
				put(rowKey, colKey, row.get(colKey));
			}
		}
	}
	
	public Object get(Object rowKey, Object colKey){
		HashMap table = getRow(rowKey);
		if (table != null)
			return table.get(colKey);
		else
			return null;
	}
	
	/**
	 * Returns the live inner map, or null when no value was ever put under that row.
	 */
	public HashMap getRow(Object rowKey){
		return (HashMap) table.get(rowKey);
	}
	
	public Object put(Object rowKey, Object colKey, Object value){
		HashMap table = getRow(rowKey);
		if (table == null) {
			table = new HashMap();
			this.table.put(rowKey, table);
		}
		// Returns the value previously stored at that row and column, or null.
		return table.put(colKey, value);
	}
	
	public Set keySet(){
		return table.keySet();
	}

	/**
	 * Unlike getRow, an absent row throws, with the row key's text as the message.
	 */
	public Set getRowKeys(Object rowKey) throws LayoutException {
		HashMap table = getRow(rowKey);
		if (table != null)
			return table.keySet();
		else
			throw new LayoutException(rowKey.toString());
	}
	
	public NestedTable(){
		super();
	}
	
	public NestedTable(NestedTable nestTable2){
		super();
		putAll(nestTable2);
	}
	
	public NestedTable(boolean isTriplets, Object[] items){
		super();
		
		if (isTriplets){
			if (items.length % 3 != 0)
				// length not divisible by three, yield exception.
				throw new UnexpectedStateException("isTriplets && items.length is not divisible by three."+
					"  Expect items to be given in key1,key2,value triplets.");
			// Each pass reads row, column and value, and the loop's own increment then moves to
			// the next triplet. For example, [r, c, v, r2, c2, v2] stores v at (r, c) and v2 at
			// (r2, c2).
			for (int i = 0; i < items.length; i++)
				put(items[i++], items[i++], items[i]);
		} else {
			if (items.length % 2 != 0)
				// length not divisible by two, yield exception.
				throw new UnexpectedStateException("!isTriplets && items.length is not divisible by two."+
					"  Expect items to be given in key1,HashMap<key2s,value> pairs.");
			// Items alternate row key and HashMap of column to value. The inner i++ reaches the
			// map and the loop's increment moves to the next pair.
			for (int i = 0; i < items.length; i++){
				Object rowKey = items[i++];
				HashMap row = (HashMap) items[i];
				Iterator colIt = row.keySet().iterator();
				while (colIt.hasNext()){
					Object colKey = colIt.next();
					put(rowKey, colKey, row.get(colKey));
				}
			}
		}
	}

	public NestedTable(Map nestTable){
		super();
		Iterator rowIt = nestTable.keySet().iterator();

		while (rowIt.hasNext()){
			Object rowKey = rowIt.next();
			Map row = (Map) nestTable.get(rowKey);
			Iterator colIt = row.keySet().iterator();
			while (colIt.hasNext()){
				Object colKey = colIt.next();
				put(rowKey, colKey, row.get(colKey));
			}
			
		}
	}
}
