/*
 * Sorts a list of integers in place, ascending, by copying it to an int array, insertion-sorting
 * that array, and writing the values back.
 */
package com.bytedance.msdk.core.corelogic;

import java.util.List;

/**
 * Description:
 * 排序的辅助工具类。
 */
public class SortHelper {


    public static void sortAscending(List<Integer> data) {
        // Null, empty and single-element lists are left untouched.
        if (data == null || data.size() <= 1) {
            return;
        }

        // List需要转成整数数组方式进行升序排序
        int length = data.size();
        int[] simpleListArray = new int[length];
        for (int i = 0; i < length; ++i) {
            simpleListArray[i] = data.get(i);
        }
        // 对数组进行插入排序，升序排列
        for (int i = 1; i < length; ++i) {
            int temp = simpleListArray[i];
            int j;
            // Shifts larger values right until temp's slot is found; e.g. [3,1,2] becomes [1,3,2]
            // then [1,2,3]. Equal values are never moved past each other.
            for (j = i; j > 0 && simpleListArray[j - 1] > temp; j--) {
                simpleListArray[j] = simpleListArray[j - 1];
            }
            simpleListArray[j] = temp;
        }


        // 将数组转回List
        data.clear();
        for (int i = 0; i < length; ++i) {
            data.add(simpleListArray[i]);
        }
    }
}
