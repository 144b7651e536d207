/*
 * Holds an armor's name, defence value and whether it is owned; getArmor sets ownership and
 * dropArmor clears it, and the class is Serializable.
 */
package midalin;

import java.io.Serializable;

public class Armor implements Serializable {
	private String name;
	private int defence;
	private boolean isHave;

	public Armor(String name, int defence, boolean isHave) {
		this.name = name;
		this.defence = defence;
		this.isHave = isHave;
	}

	public String getName() {
		return name;
	}

	public int getDefence() {
		return defence;
	}

	public boolean isHave() {
		return isHave;
	}

	public void getArmor() {
		isHave = true;
	}

	public void dropArmor() {
		isHave = false;
	}
}
