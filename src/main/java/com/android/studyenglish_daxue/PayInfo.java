/*
 * Immutable value holder whose public final fields are set once in the constructor and compared by
 * value in equals.
 */
package com.android.studyenglish_daxue;

public class PayInfo  {
	public final int correctCount;
	public final int skipCount;
	public final String level;
	public final int group;
	public final int position; 
	public final String word;
	public final Boolean firstIsAnswer; 
	public final String imageName; 
	public final String imageName2; 
	public final String audioName;
	public final String fuxiMark;
	
	/**
	 * Parameter order differs from field order: imageName and imageName2 come before
	 * firstIsAnswer, so positional calls must follow this list.
	 */
	public PayInfo(
			final int correctCount, 
			final int skipCount,
			final String level, 
			final int group, 
			final int position, 
			final String word,
			final String imageName, 
			final String imageName2, 
			final Boolean firstIsAnswer, 
			final String audioName,  
			final String fuxiMark ) {
	    super();
	    this.correctCount = correctCount;
	    this.skipCount = skipCount;
	    this.level = level;
	    this.group = group;
	    this.position = position; 
	    this.word = word;
	    this.firstIsAnswer = firstIsAnswer; 
	    this.imageName = imageName; 
	    this.imageName2 = imageName2; 
	    this.audioName = audioName;
	    this.fuxiMark = fuxiMark;
	}
	  
	  
	  
	@Override
	public boolean equals(final Object obj){
		if(!(obj instanceof PayInfo)) return false;
		if(obj==this) return true;
		final PayInfo test = (PayInfo)obj;
		// audioName and fuxiMark are not compared, so objects differing only there are equal;
		// level, word, imageName, imageName2 and firstIsAnswer must be non-null on the receiving
		// object because equals is called on them.
		return (this.correctCount==test.correctCount)&&(this.skipCount==test.skipCount)&&(this.level.equals(test.level))&&
				(this.group==test.group)&&(this.position==test.position)&&(this.word.equals(test.word))&&
		 		(this.imageName.equals(test.imageName))&&(this.imageName2.equals(test.imageName2))&&(this.firstIsAnswer.equals(test.firstIsAnswer));
	}
}
