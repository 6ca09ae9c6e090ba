/*
 * Triangle of three model vertices, texture coordinates (left null by the first constructor) and a
 * material; both constructors append the face to the model's face list.
 */
package interpreter;

public class Face {
public Material mat;
public Vertice a, b, c;
public Vertice at, bt, ct;
	public Face(Vertice a, Vertice b, Vertice c, Material on, OBJtoPNG base) {
		mat = on;
		this.a = a;
		this.b = b;
		this.c = c;
		base.f.add(this);
	}
	public Face(Vertice a, Vertice b, Vertice c, Vertice at, Vertice bt, Vertice ct, Material on, OBJtoPNG base) {
		mat = on;
		this.a = a;
		this.b = b;
		this.c = c;
		this.at = at;
		this.bt = bt;
		this.ct = ct;
		base.f.add(this);
	}
	
}
