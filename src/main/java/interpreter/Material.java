/*
 * Color and block choice for one named MTL material; creating one registers it in the model's map
 * under that name.
 */
package interpreter;

import java.awt.image.BufferedImage;

public class Material {

	public boolean glass;
	public int c;
	public int data;
	public int r;
	public int g;
	public int b;
	public BufferedImage img;
	public Material(String name, OBJtoPNG base) {
		base.m.put(name, this);
	}
}
