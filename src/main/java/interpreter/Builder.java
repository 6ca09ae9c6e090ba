/*
 * Fills the triangles of an OBJtoPNG model with blocks in a Bukkit world, anchored at the
 * location's block position and scaled by size. create walks the face list and skips the first
 * start faces. face samples each triangle as lines from C to points on AB. buildBlock turns each
 * sample into a block id and data, taken from the texture pixel or the material, and writes it
 * through setBlockFast. count and the scratch fields d, l, l2, dtx and dty are static, so all
 * instances share them.
 */
package interpreter;

import main.theAllRunnable;
import main.theSecondRunnable;

import net.minecraft.server.v1_7_R1.Block;
import net.minecraft.server.v1_7_R1.BlockContainer;
import net.minecraft.server.v1_7_R1.Blocks;
import net.minecraft.server.v1_7_R1.Chunk;
import net.minecraft.server.v1_7_R1.ChunkSection;
import net.minecraft.server.v1_7_R1.IContainer;
import net.minecraft.server.v1_7_R1.TileEntity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;

public class Builder {

	public OBJtoPNG otp;
	/**
	 * Must be set before create runs; drawing stops once count exceeds sec.i.
	 */
	public theSecondRunnable sec;
	public World w;
	long t = 0;
	public int x0, y0, z0;
	/**
	 * With 0.2, five model units span one block, so a point at x = 12.5 lands at x0 + 2.
	 */
	public double size = 0.2;
	public int start =0;
	public Builder(World w, Location l, OBJtoPNG notp) {
		this.w = w;
		otp = notp;
		x0 = l.getBlockX();
		y0 = l.getBlockY();
		z0 = l.getBlockZ();
		count = 0;
	}

	public static int count=0;
	
	static Vertice d;

	static double l,l2;
	static double dtx, dty;

	public void create(){
		
		for (Face f :otp.f) {
			
			count++;
			if(count<=start)
				continue;
			
			face(f.a, f.b, f.c, f);
		
			// Checked after drawing, so the face that pushes count past sec.i is still built
			// before the loop stops.
			if(sec.i<count){
				System.out.println("Count: "+count+" Other(II): "+sec.i);
				break;
			}
			
			
			}
		System.out.println("I: Fertig");		
	}

	public void face(Vertice a, Vertice b, Vertice c, Face f) {

		// Squared lengths keep the order of edges without square roots. If BC is shorter than AB,
		// the shortest edge is relabelled as AB: B and C swap when AC is shortest, otherwise A and
		// C swap; when BC is not shorter than AB the order stays.
		if (qu(b.x -  c.x) + qu(b.y -  c.y) +qu( b.z -  c.z) <qu( a.x -  b.x) + qu(a.y -  b.y) +qu( a.z -  b.z))//BC<AB
		{
			if (qu(a.x -  c.x) +qu( a.y -  c.y) +qu( a.z -  c.z) < qu(b.x -  c.x) +qu( b.y -  c.y) +qu( b.z -  c.z))// AC<BC
			{
				d = b;
				b=c;
				c=d;
				
				// The vertex swap is local, but the texture coordinates are swapped on the Face
				// itself, so f.at, f.bt and f.ct stay paired with the local a, b and c that
				// buildBlock works with.
				d = f.bt;
				f.bt = f.ct;
				f.ct = d;
				
				
				
			}
			else		// BC<AB, BC<=AC
			{
				d = a;
				a=c;
				c=d;
				
				
				d = f.at;
				f.at = f.ct;
				f.ct = d;
			}
		}
		
		
		l = (Math.sqrt(qu(a.x - b.x) + qu(a.y - b.y)+qu( a.z - b.z))*size);		// l = AB * size
		double fl=1/l;
		// Steps of 0.7 keep consecutive samples less than one block apart; with AB = 10 units and
		// size 0.2, l = 2 and lines start at fractions 0, 0.35 and 0.7 of AB.
		for (double i = 0; i<=l; i = i + .7/*Der Schritt*/) {
			d = new Vertice(a.x + ((b.x - a.x) * i * fl), a.y
					+ ((b.y - a.y) * i * fl), a.z
					+ ((b.z - a.z) * i * fl), false);

			l2 = (Math.sqrt(qu(c.x - d.x) + qu(c.y - d.y) + qu(c.z - d.z))*size);
			for (double k = 0;k <= l2; k = k + .7) {
				buildBlock(i, k, c,  d, l, l2, f, size ,y0);
			}
			buildBlock(i, l2, c,  d, l, l2, f, size ,y0);

		}
		
		
		
	}
	public void buildBlock(double i, double k, Vertice c, Vertice d, double l,
			double l2, Face f, double size, int y0) {
		// Block bauen

		double fl2size = 1/l2;
		double x1 = (c.x + ((d.x - c.x) * (k*fl2size)));
		double y1 =(c.y + ((d.y - c.y) * (k*fl2size)));
		double z1 = (c.z + ((d.z - c.z) * (k*fl2size)));
		
		// The cast truncates toward zero, so scaled values between -1 and 1 all land on the origin
		// coordinate; heights outside 0 to 255 place nothing.
		if (y0 + (int) (y1 * size) > -1)
			if (y0 + (int) (y1 * size) < 256){
			int id;
			byte data;
			if (f.mat.img != null) {
				
				dtx = f.at.x + (i / l) * (f.bt.x - f.at.x);
				dty = f.at.y + (i / l) * (f.bt.y - f.at.y);
				
				double w = f.mat.img.getWidth();
				double h = f.mat.img.getHeight();

				// The texture coordinate is interpolated like the position: from ct toward the
				// coordinate of d, itself taken at fraction i / l between at and bt; v is flipped
				// because image rows count from the top.
				double x = ( f.ct.x + (k *fl2size)
						* ((dtx) - (f.ct.x)) )* f.mat.img.getWidth();
								
				double y = f.mat.img.getHeight()-( f.ct.y + (k *fl2size)
						* ((dty) - (f.ct.y)) )
						* f.mat.img.getHeight();
				
				// Wrapping repeats the texture: u = 1.25 on a 64-pixel wide image gives 80, then
				// 16; v = 0 gives y = h, which wraps to row 0.
				while (x < 0)
					x = x + w;
				
				while (x >= w)
					x = x - w;
				
				while (y < 0)
					y = y + h;
				
				while (y >= h)
					y = y - h;
				
				int color = f.mat.img.getRGB((int) x, (int) y);
				int a = (color>>24) & 0xff;
				int r = (color>>16) & 0xff;
				int g = (color>>8) & 0xff;
				int b = (color) & 0xff;
				int ar[];
				// Alpha below 50 gives id 0 and data 0, alpha 50 to 149 the nearest glass entry,
				// and anything else the nearest main palette entry; images without an alpha
				// channel report 255.
				if (a<50)
					ar = new int[2];
				else if (a<150)
					ar = OBJtoPNG.choseGlass(r,g,b);
				else
					ar = OBJtoPNG.choseColor(r,g,b);
				id = ar[0];
				data = (byte) ar[1];
			}else{				
				id = f.mat.c == 0 ? 1 : f.mat.c;
				data = (byte) f.mat.data;
			}
			
			// The first placed block and every 256th one check the chunk of their column and load
			// it, with generation, when needed; >> 4 floors, so block -1 falls in chunk -1.
			if(t++ % 256 == 0)
				if(!w.isChunkLoaded((x0 + (int) (x1 * size)) >> 4, (z0 + (int) (z1 * size)) >> 4))
					w.loadChunk((x0 + (int) (x1 * size)) >> 4, (z0 + (int) (z1 * size)) >> 4, true);
			
			setBlockFast(
					w,
					x0+(int) (x1* size),
					y0 + (int) (y1 * size),
					z0+(int) (z1* size),
					id,data);
			
		} 
	}

	public static double qu(double d) {
		return d * d;
	}

	public static double dif3D(Vertice a, Vertice b) {
		return Math.sqrt(qu(a.x - b.x) + qu(a.y - b.y) + qu(a.z - b.z));
	}

	 /**
	  * With theAllRunnable.fast set, the block is written straight into the server chunk using
	  * chunk-local x and z (x & 0xf maps -1 to 15); otherwise Bukkit sets it with physics off and
	  * true is returned.
	  */
	 public static boolean setBlockFast(World world, int x, int y, int z, int blockId, byte data)
	    {
		 if(theAllRunnable.fast){
	        net.minecraft.server.v1_7_R1.World w = ((CraftWorld) world).getHandle();
	        Chunk chunk = w.getChunkAt(x >> 4, z >> 4);       
	        return setBlockInChunk(chunk, x & 0xf, y, z & 0xf, Block.e(blockId), data);
		 }else{			
			world.getBlockAt(x, y, z).setTypeIdAndData(blockId, data, false);
			return true;
			}
	    }
		
	 /**
	  * x and z must be 0 to 15, and column indexes the per-column arrays. Returns false when block
	  * and data already match, when air meets an empty section, or when the new block is not in
	  * place afterwards.
	  */
	 public static boolean setBlockInChunk(Chunk chunk, int x, int y, int z, Block block, int data)
	    {
	        int column = z << 4 | x;

	        if (y >= chunk.b[column] - 1)
	        {
	            chunk.b[column] = -999;
	        }

	        int height = chunk.heightMap[column];
	        Block oldBlock = chunk.getType(x, y, z);
	        int oldData = chunk.getData(x, y, z);

	        if (oldBlock == block && oldData == data)
	        {
	            return false;
	        }
	        else
	        {
	            boolean needsLighting = false;
	            ChunkSection chunksection = chunk.i()[y >> 4];

	            if (chunksection == null)
	            {
	                if (block == Blocks.AIR)
	                {
	                    return false;
	                }

	                chunk.i()[y >> 4] = chunksection = new ChunkSection(y >> 4 << 4, !chunk.world.worldProvider.g);
	                needsLighting = y >= height;
	            }

	            int worldX = chunk.locX * 16 + x;
	            int worldZ = chunk.locZ * 16 + z;

	            if (!chunk.world.isStatic)
	            {
	                oldBlock.f(chunk.world, worldX, y, worldZ, oldData);
	            }

	            // An old block that implements IContainer is overwritten only after remove has
	            // run; any other old block is overwritten before.
	            if (!(oldBlock instanceof IContainer))
	            {
	                chunksection.setTypeId(x, y & 15, z, block);
	            }

	            if (!chunk.world.isStatic)
	            {
	                oldBlock.remove(chunk.world, worldX, y, worldZ, oldBlock, oldData);
	            }
	            else if (oldBlock instanceof IContainer && oldBlock != block)
	            {
	                chunk.world.p(worldX, y, worldZ);
	            }

	            if (oldBlock instanceof IContainer)
	            {
	                chunksection.setTypeId(x, y & 15, z, block);
	            }

	            if (chunksection.getTypeId(x, y & 15, z) != block)
	            {
	                return false;
	            }
	            else
	            {
	                chunksection.setData(x, y & 15, z, data);

	                if (needsLighting)
	                {
	                    chunk.initLighting();
	                }

	                TileEntity tileentity;

	                if (oldBlock instanceof IContainer)
	                {
	                    tileentity = chunk.e(x, y, z);

	                    if (tileentity != null)
	                    {
	                        tileentity.u();
	                    }
	                }

	                if (!chunk.world.isStatic && (!chunk.world.callingPlaceEvent || block instanceof BlockContainer))
	                {
	                    block.onPlace(chunk.world, worldX, y, worldZ);
	                }

	                if (block instanceof IContainer)
	                {
	                    if (chunk.getType(x, y, z) != block)
	                    {
	                        return false;
	                    }

	                    tileentity = chunk.e(x, y, z);

	                    if (tileentity == null)
	                    {
	                        tileentity = ((IContainer)block).a(chunk.world, data);
	                        chunk.world.setTileEntity(worldX, y, worldZ, tileentity);
	                    }

	                    if (tileentity != null)
	                    {
	                        tileentity.u();
	                    }
	                }

	                chunk.n = true;
	                return true;
	            }
	        }
	    }
}
