package com.ibm.eservice.gui;

import java.text.Collator;
import java.util.Vector;

public class CountrySort {

    protected boolean stopRequested = false;

    public void init() {
        stopRequested = false;
    }

    public void stop() {
        stopRequested = true;
    }

    public void sort(Vector names, Vector codes) throws Exception {
        // An empty or one-element vector gives hi0 <= lo0, so nothing is sorted. For example,
        // names [b, a] with codes [B, A] become [a, b] and [A, B].
        QuickSort(names, codes, 0, names.size()-1);
    }

    //-----------------------------------------------------------------
    // Quicksort of names between lo0 and hi0, compared with the default
    // Collator; every swap is applied to codes as well so that both
    // vectors stay paired.
    //-----------------------------------------------------------------
    void QuickSort(Vector names, Vector codes, int lo0, int hi0) throws Exception {
        int lo = lo0;
        int hi = hi0;
        String mid;

        // Names are ordered by the default locale's Collator, not by String.compareTo.
        Collator myCollator = Collator.getInstance();
        
        // The pivot is copied as a value, so swaps that later move its slot do not change what is
        // compared against.
        if (hi0 > lo0) {
            //  Arbitrarily establishing partition element as the midpoint of
            //  the array.
            mid = (String)names.elementAt((lo0 + hi0) / 2);
    
            //  loop through the array until indices cross
            while(lo <= hi) {
                // find the first element that is greater than or equal to
                //  the partition element starting from the left Index.
                while((lo < hi0) && 
                      (myCollator.compare((String)names.elementAt(lo), mid) < 0)) 
                    ++lo;
    
                //  find an element that is smaller than or equal to
                //  the partition element starting from the right Index.
                while((hi > lo0) && 
                      (myCollator.compare((String)names.elementAt(hi), mid) > 0)) 
                    --hi;
    
                //  if the indexes have not crossed, swap
                if(lo <= hi) {
                    // Every swap is applied to codes as well, so codes must be at least as long as
                    // names.
                    swap(names, lo, hi);
                    swap(codes, lo, hi);
                    ++lo;
                    --hi;
                }
            }
    
            //  If the right index has not reached the left side of array
            //  must now sort the left partition.
            if(lo0 < hi) {                   
                QuickSort(names, codes, lo0, hi);
            }
    
            //  If the left index has not reached the right side of array
            //  must now sort the right partition.
            if(lo < hi0) {
                QuickSort(names, codes, lo, hi0);
            }
        }
    }
    
    //-----------------------------------------------------------------
    // This helper routine is to swap two elements of a vector
    //-----------------------------------------------------------------
    private void swap(Vector items, int i, int j) {
        String temp = (String)items.elementAt(i);
        items.setElementAt(items.elementAt(j), i);
        items.setElementAt(temp, j);
    } 

}
