package com.android.studyenglish_daxue;

public class PayInfo  {
	public final int category;
	public final int index;
	public final String answer;
	public final int points;
	public final int attempts; 
	public final String title;
	public final Boolean unlocked; 
	public final String imageName; 
	public final String soundName; 
	public final String hint;
	public final String note;
	
	public PayInfo(
			final int category, 
			final int index,
			final String answer, 
			final int points, 
			final int attempts, 
			final String title,
			final String imageName, 
			final String soundName, 
			final Boolean unlocked, 
			final String hint,  
			final String note ) {
	    super();
	    this.category = category;
	    this.index = index;
	    this.answer = answer;
	    this.points = points;
	    this.attempts = attempts; 
	    this.title = title;
	    this.unlocked = unlocked; 
	    this.imageName = imageName; 
	    this.soundName = soundName; 
	    this.hint = hint;
	    this.note = note;
	}
	  
	  
	  
	@Override
	public boolean equals(final Object obj){
		if(!(obj instanceof PayInfo)) return false;
		if(obj==this) return true;
		final PayInfo test = (PayInfo)obj;
		return (this.category==test.category)&&(this.index==test.index)&&(this.answer.equals(test.answer))&&
				(this.points==test.points)&&(this.attempts==test.attempts)&&(this.title.equals(test.title))&&
		 		(this.imageName.equals(test.imageName))&&(this.soundName.equals(test.soundName))&&(this.unlocked.equals(test.unlocked));
	}
}
