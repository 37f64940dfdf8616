package com.android.studyenglish_daxue.model;

public class PictureQuestion {
	public final int index;
	public final int group;
	public final String word;
	public final int answerIndex;

	public final int level;
	public final String meaning;
	public final String imageName;
	public final String soundName;
	public final int count;

	public final String hint;
	public final String note;
	public final String tip;
	public final String translation;

	public PictureQuestion(int index, int group, String word, int answerIndex, int level, String meaning,
			String imageName, String soundName, String hint, String translation, int count, String tip, String note) {
		super();
		this.index = index;
		this.group = group;
		this.word = word;
		this.answerIndex = answerIndex;
		this.level = level;
		this.meaning = meaning;
		this.count = count;
		this.imageName = imageName;
		this.soundName = soundName;
		this.hint = hint;
		this.translation = translation;
		this.tip = tip;
		this.note = note;
	}

	@Override
	public boolean equals(Object anotherObject) {
		if (anotherObject instanceof PictureQuestion) {
			if (anotherObject == this) {
				return true;
			} else {
				PictureQuestion other = (PictureQuestion) anotherObject;
				if (this.index == other.index && this.group == other.group
						&& this.word.equals(other.word) && this.answerIndex == other.answerIndex
						&& this.level == other.level && this.meaning.equals(other.meaning)
						&& this.imageName.equals(other.imageName)
						&& this.soundName.equals(other.soundName) && this.hint.equals(other.hint)
						&& this.translation.equals(other.translation)
						&& this.count == other.count) {
					return true;
				}
			}
		}
		return false;
	}
}
