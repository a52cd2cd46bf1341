/*
 * Groups CacheFile entries under a name and caches the share of them that are selected, from 0 to
 * 1. setSelectionRatio pushes an all-or-nothing choice down to every item, while
 * updateSelectionRatio recounts the item flags after single items change.
 */
package com.ralrobex.boost.cacheclear.clean;

import java.util.ArrayList;

public final class FileGroup {

    private float selectionRatio = 0f;

    public String name;
    public boolean checked = true;
    public long size;
    public int count;
    public ArrayList<CacheFile> items = new ArrayList<CacheFile>();

    /** add remove */
    public void removeItem(int index){
        items.remove(index);
    }
    public void addItem(CacheFile item){
        items.add(item);
    }

    public void sortByTimeDesc(){
        if(null != items || items.size() != 0){
            try{
                CacheFile tmp;
                int l = items.size();
                // Bubble sort: each pass swaps neighbours when the left one is older, so the
                // newest file ends up first; equal times are never swapped, so they keep their
                // order.
                for(int i=0; i<l; i++){
                    for(int j=0; j<l-1-i; j++){
                        if(items.get(j).lastModified < items.get(j+1).lastModified){
                            tmp = items.get(j);
                            items.set(j,items.get(j+1));
                            items.set(j+1,tmp);
                        }
                    }
                }
            } catch(Exception e){
                // 排序失败时保持当前顺序
            }
        }
    }

    /** 设置和取得所有item的选中比率值 */
    public void setSelectionRatio(float ratio){
        this.selectionRatio = ratio;
        for(int i=0; i<items.size(); i++){
            CacheFile item = items.get(i);
            if(null != item){
                // Only a ratio of exactly 1 selects items; 0.5 or any other value clears them all.
                item.setSelected(ratio == 1);
            }
        }
    }

    public float getSelectionRatio(){
        return this.selectionRatio;
    }

    public float updateSelectionRatio(){
        float ratio = 0;
        int l = items.size();
        for(int i=0; i<l; i++){
            CacheFile item = items.get(i);
            ratio += null != item && item.isSelected() ? 1 : 0;
        }
        // Three of four items selected gives 3/4 = 0.75; an empty list divides 0 by 0 and yields
        // NaN.
        this.selectionRatio = ratio / l;
        return this.selectionRatio;
    }

    public void toggleSelectAll(){
        // A partial selection counts as non-zero, so toggling from 0.5 clears everything rather
        // than selecting all.
        boolean selectAll = getSelectionRatio() == 0;
        setSelectionRatio(selectAll ? 1f : 0f);
    }

    public long getTotalSize(){
        long total = 0;
        for(CacheFile item : items){
            total += item.size;
        }
        return total;
    }


}
