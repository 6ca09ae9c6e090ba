/*
 * Palette for OBJtoPNG.choseColor: each entry pairs a reference RGB color with the block id and
 * data placed for it.
 */
package interpreter;

class WoolColor {
	int r;
	int g;
	int b;
	int id;
	int data;
	/**
	 * The first group comes from the four-argument constructor, so it is id 35 with data 0 to 15,
	 * while later entries set their own id. choseColor keeps the first of two equally close
	 * entries, so order matters.
	 */
	static WoolColor[] wool = { 
		new WoolColor(255,255,255,0),
		new WoolColor(255,255,0,4),
		new WoolColor(171,171,171,8),
		new WoolColor(127,63,0,12),
		new WoolColor(255,127,0,1),		
		new WoolColor(0,255,0,5),
		new WoolColor(0,127,127,9),
		new WoolColor(0,127,0,13),
		new WoolColor(255,0,255,2),
		new WoolColor(255,127,127,6),
		new WoolColor(127,0,127,10),
		new WoolColor(255,0,0,14),
		new WoolColor(127,199,255,3),
		new WoolColor(85,85,85,7),
		new WoolColor(0,0,255,11),
		new WoolColor(0,0,0,15),
		
		new WoolColor(170,160,160,1,0),
		new WoolColor(142,104,89,1,1),
		new WoolColor(155,122,109,1,2),
		new WoolColor(164,164,164,1,3),
		new WoolColor(188,188,188,1,4),
		new WoolColor(122,122,122,1,5),
		new WoolColor(147,147,147,1,6),
		
		new WoolColor(100,160,55,2,0),
		new WoolColor(120,85,58,3,0),
		new WoolColor(92,92,92,4,0),
		new WoolColor(115,94,56,5,0),
		new WoolColor(51,51,51,7,0),

		new WoolColor(103,82,50,17,0),
		new WoolColor(50,30,10,17,1),

		new WoolColor(222,218,213,17,2),
		new WoolColor(34,77,161,22,0),
		new WoolColor(230,222,169,24,0),
		new WoolColor(255,242,68,41,0),
		new WoolColor(234,234,234,42,0),
		new WoolColor(34,58,35,48,0),
		new WoolColor(23,16,35,49,0),
		new WoolColor(129,228,224,57,0),
		new WoolColor(238,255,255,80,0),
		new WoolColor(164,170,181,82,0),
		
		new WoolColor(0,0,255,9,0),
		new WoolColor(135,144,136,159,9),
		new WoolColor(85,85,82,159,7),
			};
	public WoolColor(int red,int green, int blue,int blockId,int blockData) {
		 r=red; g = green; b =blue;id=blockId;data=blockData;
	}
	/**
	 * Defaults the id to 35, so only the data varies.
	 */
	public WoolColor(int red, int green, int blue, int blockData) {
		r=red; g = green; b =blue;id=35;data=blockData;
	}
}
