/*
 * Reads an OBJ model and its MTL file into the vertex, texture coordinate, face and material
 * collections that Builder draws from. main resolves the model URL and feeds each line to sort,
 * which also picks up the mtllib path. That path is resolved against the model's folder, and its
 * lines go to sortMaterials. Colors become block ids by nearest match in the WoolColor and
 * GlassColor palettes, and glass materials are remapped last.
 */
package interpreter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;

public class OBJtoPNG {
	
	public ArrayList<Vertice> v = new ArrayList<Vertice>();
	public ArrayList<Vertice> vt = new ArrayList<Vertice>();
	public ArrayList<Face> f = new ArrayList<Face>();
	public ArrayList<String> mnames = new ArrayList<String>();
	public HashMap<String, Material> m = new HashMap<String, Material>();	
	
	public Material m0;
	static String path;
	static int mycount=0;
	/**
	 * Resets v, f and the static bounds; vt, m and mnames keep earlier content.
	 */
	public void main(String[] args) throws IOException {
		v = new ArrayList<Vertice>();
		f = new ArrayList<Face>();
		Vertice.setLimits();
		// Modell
		if (args != null && args.length>0) {
			 path = args[0];
			 if(!path.contains(":")){
				 path = System.getProperty("user.home") + "/Desktop/" + path;
			 }
			 if(!(path.startsWith("http:")||path.startsWith("www.")))
			 	path = "file:///" + path;
		 } else {
			 path =   "file:///" + System.getProperty("user.home") +"/Desktop/Modell.obj";
		}
		System.out.println("load " + path + "...");
		String lines[] = loadFile(new URL(path));		


		if(lines==null)
			System.out.println("ERROR "+path);
		String oldpath =path;
		// Cleared so that null after parsing means the OBJ had no mtllib line.
		path=null;
		for (String s : lines) {
			if(s!=null&&s.length()>1)
				sort(s);
			
			if(s==null)
				break;

		}

		lines = null;	
		if (path == null) {
			throw new NullPointerException("FOUND NO PATH IN THE OBJ FILE. PLEASE GIVE ME ONE. BECAUSE EVERY OBJECT NEEDS TO KNOW WHAT HIS MATERIAL IS.");
		}
		if (!path.contains("http://")) {
			if (path.contains(":"))
				path = "file:///" + path;
			else {
				path = oldpath.replace(oldpath.split("/")[oldpath.split("/").length - 1], "") + path;
			}
		}
		String mt[] = loadFile(new URL(path));
		if (mt==null) {
			System.out.println("?");
		}
		for (int x =0;x<mt.length;x++) {
			String s = mt[x];
			if(s!=null&&!s.equals(" "))
				sortMaterials(s);
			else if(s==null)
				break;
			
		}
		// Runs after all MTL lines, so glass overrides the Kd choice whichever of d and Kd comes
		// first.
		checkMaterialsForGlass();
		mt = null;
		System.out.println("Size:\n\tx = "+(Vertice.mxx-Vertice.mnx)+"\n\ty = "+(Vertice.mxy-Vertice.mny)+"\n\tz = "+(Vertice.mxz-Vertice.mnz));
	
	}
	private void checkMaterialsForGlass() {
		for (String s : mnames) {
			m0 = m.get(s);
			if(m0!=null&&m0.glass){
				System.out.println("Glass");


				int[] data = choseGlass(m0.r,m0.g,m0.b);
				m0.c=data[0];
				m0.data=data[1];
			}
		}
	}
	/**
	 * Only materials already created by a usemtl line take properties; newmtl with an unknown name
	 * sets m0 to null and the lines after it are ignored.
	 */
	public void sortMaterials(String s) throws MalformedURLException, IOException {
		String part[] = s.split(" ");
		
		if(path.startsWith("file:///"))
			path = path.replace("file:///", "");
		
		switch (part[0]) {

		case "d":
			if (m0 != null)
				m0.glass = doubleFromString(part[1]) < .5;
			break;
		case "Kd":
			if (m0 != null) {
				double r = doubleFromString(part[1]);
				double g = doubleFromString(part[2]);
				double b = doubleFromString(part[3]);
				// Kd components from 0 to 1 become 0 to 255 and pick the nearest palette block.
				int[] colors = choseColor(intFromDouble(r),intFromDouble(g),intFromDouble(b));
				m0.r =intFromDouble(r);
				m0.g =intFromDouble(g);
				m0.b =intFromDouble(b);
				m0.c = colors[0];
				m0.data = colors[1];
			}else{
				System.out.println("m0 = null");
			}
			break;

		case "map_Kd":
			System.out.println((s.contains(":")?"":path.replace(path.split("/")[path.split("/").length-1],""))
					+ s.replaceFirst("map_Kd ", ""));
			if (m0 != null)
				m0.img = ImageIO.read(
					new URL("file:///"+
							(s.contains(":")?"":path.replace(path.split("/")[path.split("/").length-1],""))
							+ s.replaceFirst("map_Kd ", ""))
							);
			break;
		case "newmtl":
			m0 = m.get(part[1]);
			mnames.add(part[1]);
			break;
		default:
			break;
		}
	}
	/**
	 * db starts at 2000, whose square exceeds any squared RGB distance (at most 3 × 255²), so the
	 * first entry is always taken and later ones only when strictly closer, which keeps the
	 * earlier of ties. Example: (250, 10, 10) is 15 from (255, 0, 0) and returns {35, 14}.
	 */
	public static int [] choseColor(int r, int g, int b) {
		double db = 2000;
		int id=0;
		int data=0;
		for (int i = 0; i < WoolColor.wool.length; i++) {
			if(qu(db)>qu(WoolColor.wool[i].r-r)+qu(WoolColor.wool[i].g-g)+qu(WoolColor.wool[i].b-b)){
				db = Math.sqrt(qu(WoolColor.wool[i].r-r)+qu(WoolColor.wool[i].g-g)+qu(WoolColor.wool[i].b-b));
				id = WoolColor.wool[i].id;
				data = WoolColor.wool[i].data;
			}
		}
		if(id==0)
			id=1;
		return new int[]{id,data};
	}
	public static int [] choseGlass(int r, int g, int b) {
		double db = 2000;
		int id=0;
		int data=0;
		for (int i = 0; i < GlassColor.glass.length; i++) {
			if(qu(db)>qu(GlassColor.glass[i].r-r)+qu(GlassColor.glass[i].g-g)+qu(GlassColor.glass[i].b-b)){
				db = Math.sqrt(qu(GlassColor.glass[i].r-r)+qu(GlassColor.glass[i].g-g)+qu(GlassColor.glass[i].b-b));
				id = GlassColor.glass[i].id;
				data = GlassColor.glass[i].data;
			}
		}
		if(id==0)
			id=1;
		return new int[]{id,data};
	}
	static double qu(double d) {
		return d*d;
	}
	 /**
	  * 1 maps to 255; other values scale by 255.999 and truncate, so 0.5 gives 127.
	  */
	 static int intFromDouble(Double d) {
		return (int) (d==1?255:d*255.999);
	}
	/**
	 * Slots after the last line stay null, which is how callers find the end; on an IOException
	 * the trace is printed and null is returned.
	 */
	public static String[] loadFile(URL u) {
		String ret[] = new String[16777216];
		int i = 0;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(
					u.openStream()))) {
			String zeile = null;
			while ((zeile = r.readLine()) != null) {
				ret[i++] = zeile;
			}
			return ret;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void sort(String s) throws MalformedURLException, IOException {
		
		// Dispatches on the first character only: any 'm' line sets path to its second word, 'u'
		// selects or creates the material, 'v' reads only v and vt lines, and 'f' builds faces.
		switch (s.charAt(0)) {
		case 'm':
			path = s.split(" ")[1];
			break;
		case 'u':
			if (!m.containsKey(s.split(" ")[1]))
				m.put(s.split(" ")[1], new Material(s.split(" ")[1], this));
			m0 = m.get(s.split(" ")[1]);
			break;
		case 'v':
			String sp[] = s.split(" ");
			if (sp[0].equals("vt"))
				new Vertice(doubleFromString(sp[1]), doubleFromString(sp[2]),
						this);
			else if (sp[0].equals("v"))
				new Vertice(doubleFromString(sp[1]), doubleFromString(sp[2]),
						doubleFromString(sp[3]), this);

			break;
		case 'f':
			newFace(s.split(" "), m0);
			break;

		}
	}

	/**
	 * Fans a polygon around its first vertex: f 1 2 3 4 gives (1, 2, 3) and (1, 3, 4), with
	 * indices counted from 1. Texture coordinates are used only when the first vertex is written
	 * v/vt or v/vt/vn.
	 */
	public void newFace(String[] s, Material on) {

		for (int i = 3; i < s.length; i++) {
			if (s[1].contains("/") && !s[1].contains("//")) {
				new Face(
						v.get(intFromString(s[1].split("/")[0]) - 1),
						v.get(intFromString(s[i - 1].split("/")[0]) - 1),
						v.get(intFromString(s[i].split("/")[0]) - 1),
						vt.get(intFromString(s[1].split("/")[1]) - 1),
						vt.get(intFromString(s[i - 1].split("/")[1]) - 1),
						vt.get(intFromString(s[i].split("/")[1]) - 1), on, this);

			} else {
				new Face(v.get(intFromString(s[1].split("/")[0]) - 1),
						v.get(intFromString(s[i - 1].split("/")[0]) - 1),
						v.get(intFromString(s[i].split("/")[0]) - 1), on, this);
			}

		}
	}
	
	
	/**
	 * Digits build an integer, and komma counts the point plus each digit after it; the value is
	 * then divided by 10^(komma - 1), so -1.25 gives 125 and komma 3, hence -1.25. Without a
	 * point, that division multiplies by 10 and the final step undoes it; a minus anywhere
	 * negates.
	 */
	public static double doubleFromString(String s) {
		int komma = 0;
		boolean neg = false;
		double ret = 0d;
		
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '-') {
				neg = true;		
			} else if (s.charAt(i) == '.')
				komma++;
			else {
				if (komma > 0)
					komma++;

				ret = ret * 10 + s.charAt(i) - 48;
			}
		}
		ret = ret / Math.pow(10, komma - 1);
		if (neg)
			ret = -ret;
		if (komma == 0)
			ret = ret / 10;
		return ret;
	}

	public static int intFromString(String s) {
		if (s.replaceAll("[^\\d+-]", "").equals(""))
			return 1;
		else
			return Integer.parseInt(s.replaceAll("[^\\d+-]", ""));
	}

}
