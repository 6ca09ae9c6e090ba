/*
 * Holds a model vertex or texture coordinate; vertices from the file also widen the static bounds
 * shared by every model, which setLimits resets before a parse.
 */
package interpreter;

public class Vertice {
public double x,y,z;
public static double mxx,mxy,mxz,mnx,mny,mnz;
	public Vertice(double x, double y,double z, OBJtoPNG base) {
		this.x = x;
		this.y = y;
		this.z = z;
		
		if(x<mnx)
			mnx=x;		
		if(y<mny)
			mny=y;
		if(z<mnz)
			mnz=z;

		if(x>mxx)
			mxx=x;
		
		if(y>mxy)
			mxy=y;
		
		if(z>mxz)
			mxz=z;		
		
		base.v.add(this);
	}
	
	/**
	 * Texture coordinate: z stays 0 and the bounds are untouched.
	 */
	public Vertice(double x, double y, OBJtoPNG base) {
		this.x = x;
		this.y = y;
		base.vt.add(this);
	}
	public static void setLimits() {
		mxx=-1000;
		mxy=-1000;
		mxz=-1000;
		mnx=1000;
		mny=1000;
		mnz=1000;
	
	}
	public Vertice(double x, double y,double z, boolean b) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

}
