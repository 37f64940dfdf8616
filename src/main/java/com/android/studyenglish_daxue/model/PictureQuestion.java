/*
 * Immutable record of one picture quiz question: two counters, level, group, position, the word,
 * four image names, a choice type, audioName and fuxiMark. Two questions are equal when every
 * field except audioName and fuxiMark matches.
 */
package com.android.studyenglish_daxue.model;

public class PictureQuestion {
	public final int correctCount;
	public final int skipCount;
	public final String level;
	public final int group;

	public final int position;
	public final String word;
	public final String imageName;
	public final String imageName2;
	public final int choiceType;

	public final String imageName3;
	public final String fuxiMark;
	public final String audioName;
	public final String imageName4;

	public PictureQuestion(int correctCount, int skipCount, String level, int group, int position, String word,
			String imageName, String imageName2, String imageName3, String imageName4, int choiceType, String audioName, String fuxiMark) {
		super();
		this.correctCount = correctCount;
		this.skipCount = skipCount;
		this.level = level;
		this.group = group;
		this.position = position;
		this.word = word;
		this.choiceType = choiceType;
		this.imageName = imageName;
		this.imageName2 = imageName2;
		this.imageName3 = imageName3;
		this.imageName4 = imageName4;
		this.audioName = audioName;
		this.fuxiMark = fuxiMark;
	}

	/**
	 * The level, word and four image names of this object must be non-null, because their equals
	 * is called directly; null values on the other object simply compare unequal.
	 */
	@Override
	public boolean equals(Object anotherObject) {
		if (anotherObject instanceof PictureQuestion) {
			if (anotherObject == this) {
				return true;
			} else {
				PictureQuestion other = (PictureQuestion) anotherObject;
				if (this.correctCount == other.correctCount && this.skipCount == other.skipCount
						&& this.level.equals(other.level) && this.group == other.group
						&& this.position == other.position && this.word.equals(other.word)
						&& this.imageName.equals(other.imageName)
						&& this.imageName2.equals(other.imageName2) && this.imageName3.equals(other.imageName3)
						&& this.imageName4.equals(other.imageName4)
						&& this.choiceType == other.choiceType) {
					return true;
				}
			}
		}
		return false;
	}
}
