package com.ralrobex.boost.cacheclear.batterysaver;

import com.ralrobex.boost.cacheclear.boost.ProcessItem;

import java.text.Collator;
import java.util.Comparator;

/**
 * 抽象的、基本的 {@link ProcessItem} 以及子类的比较器.
 */
abstract class AbstractScoreComparator implements Comparator {
	
	final AppListAdapter adapter;
	
	/**
	 * 构造器
	 * 
	 * @param adapter 基本的AppListAdapter
	 */
	AbstractScoreComparator(AppListAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * 获取 {@link ProcessItem} 对象主要需要比较的属性.（比如内存数量）
	 * 
	 * @param info ProcessItem
	 * @return 作为比较的属性数值
	 */
	public abstract float getScore(ProcessItem info);
	
	/**
	 * 比较两个 {@link ProcessItem} 对象的大小情况.
	 * 
	 * @param lhs ProcessItem对象
	 * @param rhs ProcessItem对象
	 * @return 比较的结果, <b>1</b> - lhs 小于 rhs, <b>-1</b> - lhs > rhs, 相等时按标签比较
	 */
	public final int compareItems(ProcessItem lhs, ProcessItem rhs) {
		// Higher scores sort first. For example, 10 against 20 returns 1, so the item scoring 20
		// goes ahead. NaN scores fall through to the label check.
		float lScore = getScore(lhs), rScore = getScore(rhs);
		int ret = 0;
		if (lScore < rScore) ret = 1;
		else if (lScore > rScore) ret = -1;
		else {
			String lHeader = lhs.getLabel(), rHeader = rhs.getLabel();
			// If either label is null the items count as equal and keep their relative order.
			if (lHeader != null && rHeader != null) {
				// Collator orders labels using the default locale's rules.
				ret = Collator.getInstance().compare(lHeader, rHeader);
			}
		}
		return ret;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Anything that is not a ProcessItem throws ClassCastException.
		return compareItems((ProcessItem)lhs, (ProcessItem)rhs);
	}

}
