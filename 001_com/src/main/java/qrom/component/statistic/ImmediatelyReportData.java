/*
 * Plain holder that pairs an int type with a String content, which are 0 and null until set.
 */
package qrom.component.statistic;

public class ImmediatelyReportData {

	private int type;
	private String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
