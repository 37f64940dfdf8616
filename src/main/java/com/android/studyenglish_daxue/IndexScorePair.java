/*
 * Immutable pair of an int index and a char score, compared field by field in equals and printed
 * by toString.
 */
package com.android.studyenglish_daxue;

public class IndexScorePair  {
	public final int index;
	public final char score;
	  
	public IndexScorePair(final int index, final char score) {
	    super();
	    this.index = index;
	    this.score = score;
	}
	  
	  
	  
	@Override
	public boolean equals(final Object obj){
		// instanceof is false for null, so equals(null) returns false before any field is read.
		if(!(obj instanceof IndexScorePair)) return false;
		if(obj==this) return true;
		final IndexScorePair test = (IndexScorePair)obj;
		return (this.index==test.index)&&(this.score==test.score);
	}
	
	@Override
	public String toString() {
		return "Group: "+"index = "+ index+"score = "+score;
	}	
}
