/*
 * Palette for OBJtoPNG.choseGlass: each entry pairs a reference RGB color with the block id and
 * data placed for it.
 */
package interpreter;

class GlassColor {
	int r;
	int g;
	int b;
	int id;
	int data;
	/**
	 * Entries built with four arguments take id 95; as in choseColor, the earlier of two equally
	 * close entries wins, so order matters.
	 */
	static GlassColor[] glass = { 
		new GlassColor(255,255,255,20,0),
		new GlassColor(200,200,200,0),
		new GlassColor(255,255,0,4),
		new GlassColor(171,171,171,8),
		new GlassColor(127,63,0,12),
		new GlassColor(255,127,0,1),		
		new GlassColor(0,255,0,5),
		new GlassColor(0,127,127,9),
		new GlassColor(0,127,0,13),
		new GlassColor(255,0,255,2),
		new GlassColor(255,127,127,6),
		new GlassColor(127,0,127,10),
		new GlassColor(255,0,0,14),
		new GlassColor(127,199,255,3),
		new GlassColor(85,85,85,7),
		new GlassColor(0,0,255,11),
		new GlassColor(0,0,0,15),
		};
	public GlassColor(int red,int green, int blue,int blockId,int blockData) {
		 r=red; g = green; b =blue;id=blockId;data=blockData;
	}
	public GlassColor(int red, int green, int blue, int blockData) {
		r=red; g = green; b =blue;id=95;data=blockData;
	}
}
