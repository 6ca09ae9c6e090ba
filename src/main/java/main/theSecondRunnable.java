/*
 * Turns the faces in base.f into blocks, starting at the last face and counting down while i is at
 * least the static Builder.count. The constructor stores itself in bui.sec, so the Builder and
 * this thread both work from the same face list. Each triangle is filled by stepping 0.7 along
 * edge a-b, scaled by bui.size. From each point d on that edge, a row of blocks is drawn from c to
 * d. Block type comes from the texture colour at the matching UV point, or from the material.
 * Every block goes through setBlockFast.
 */
package main;

import interpreter.Builder;
import interpreter.Face;
import interpreter.OBJtoPNG;
import interpreter.Vertice;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;

public class theSecondRunnable implements Runnable
{
	Builder bui;
	OBJtoPNG base;
	/**
	 * Counts placed blocks so that the chunk-load check in buildBlock runs on every 256th block
	 * only.
	 */
	long t=0;
	public int i;
	public theSecondRunnable(Builder b, OBJtoPNG nbase) {bui=b; base=nbase; bui.sec=this;}
		
	@Override
	public void run()
	{
		i=base.f.size()-1;
		create();
	}
	
	public void create()
	{
		for(i=base.f.size()-1;i>=Builder.count;i--)
		{
			face(base.f.get(i).a,base.f.get(i).b,base.f.get(i).c,base.f.get(i));
		}
		System.out.println("II ist fertig: "+i+" : "+Builder.count);
	}
	
	Vertice d;
	double l, l2;
	static double qu(double d) {return d*d;}
	public void face(Vertice va, Vertice vb, Vertice vc, Face f)
	{
		// When b-c is shorter than a-b, the shortest edge is moved into a-b by swapping vertices
		// along with their texture coordinates in f. The swap changes f permanently. For example,
		// with squared lengths ab=9, bc=4 and ac=1, b and c swap, so the new a-b is the old a-c.
		if (qu(vb.x-vc.x)+qu(vb.y-vc.y)+qu(vb.z-vc.z)<qu(va.x-vb.x)+qu(va.y-vb.y)+qu(va.z-vb.z))
		{
			if (qu(va.x-vc.x)+qu(va.y-vc.y)+qu(va.z-vc.z)<qu(vb.x-vc.x)+qu(vb.y-vc.y)+qu(vb.z-vc.z))
			{
				d=vb; vb=vc; vc=d; d=f.bt; f.bt=f.ct; f.ct=d;
			}
			else
			{
				d=va; va=vc; vc=d; d=f.at; f.at=f.ct; f.ct=d;
			}
		}
		// Edge length in blocks; fl turns a step i into a fraction i*fl of the edge. For example,
		// length 2 at size 5 gives l=10, so i takes about 15 values from 0 to 9.8.
		l=Math.sqrt(qu(va.x-vb.x)+qu(va.y-vb.y)+qu(va.z-vb.z))*bui.size;
		double fl=1/l;
		partsPerFace=0;
		for (double i=0;i<=l;i+=0.7)
		{
			d=new Vertice(va.x+(vb.x-va.x)*i*fl, va.y+(vb.y-va.y)*i*fl, va.z+(vb.z-va.z)*i*fl,false);
			l2 = Math.sqrt(qu(vc.x-d.x)+qu(vc.y-d.y)+qu(vc.z-d.z))*bui.size;
			for (double k=0;k<=l2;k+=0.7)
			{
				partsPerFace++;
				buildBlock(i,k,vc,d,l,l2,f,bui.size,bui.y0);
			}
			// Places the block at k=l2, which is exactly d, because the 0.7 steps usually stop
			// short of the row's end.
			buildBlock(i,l2,vc,d,l,l2,f,bui.size,bui.y0);
		}
		System.out.println("II: "+i+" : "+partsPerFace);
	}
	
	
		
	public int partsPerFace;
	public int partsPerString;
	
	public void buildBlock(double i, double k, Vertice c, Vertice d, double l, double l2, Face f, double size, int y0)
	{
		// k/l2 is the fraction from c towards d, so k=0 gives c and k=l2 gives d. A point whose
		// final y falls outside 0..255 is skipped.
		double fl2size = 1/l2;
		double x1=c.x+(d.x-c.x)*k*fl2size, y1=c.y+(d.y-c.y)*k*fl2size, z1=c.z+(d.z-c.z)*k*fl2size;
		if (!(y0+(int)(y1*size)<0 || y0+(int)(y1*size)>=256))
			{int id; byte data;
			if (f.mat.img!=null)
			{
				// The texture coordinate along at-bt uses the same fraction i/l as the geometric
				// point d, then is interpolated from ct by k/l2.
				dtx=f.at.x + i/l * (f.bt.x-f.at.x);
				dty=f.at.y + i/l * (f.bt.y-f.at.y);
				double w=f.mat.img.getWidth();
				double h=f.mat.img.getHeight();
			
				// The vertical coordinate is flipped because image rows count downward.
				double x=(f.ct.x+k*fl2size*(dtx-f.ct.x))*f.mat.img.getWidth(), y=f.mat.img.getHeight()-(f.ct.y+k*fl2size*(dty-f.ct.y))*f.mat.img.getHeight();
				// Wraps coordinates into the image so UVs outside 0..1 repeat. For example, u=1.25
				// on a 64-wide image gives x=80, which wraps to 16.
				while (x<0) {x+=w;} while (x>=w) {x-=w;}
				while (y<0) {y+=h;} while (y>=h) {y-=h;}
				int color = f.mat.img.getRGB((int)x, (int)y);

				int alpha = (color >> 24) & 0xff;
				int red = (color >> 16) & 0xff;
				int green = (color >> 8) & 0xff;
				int blue = (color) & 0xff;
				int[] tmp;
				// Alpha below 50 yields id 0 with data 0, alpha below 150 uses the glass palette,
				// and anything more opaque uses the colour palette.
				if (alpha<50) {tmp=new int[2];}
				else if (alpha<150) {tmp=OBJtoPNG.choseGlass(red,green,blue);}
				else tmp = OBJtoPNG.choseColor(red, green, blue);
				id=tmp[0]; data = (byte)tmp[1];
			}
			else
			{
				// Untextured material uses its own id and data, with id 0 replaced by 1.
				id = (f.mat.c==0? 1 : f.mat.c);
				data = (byte)f.mat.data;
			}
			// Shifting block coordinates right by 4 gives chunk coordinates, and the chunk is
			// loaded with generation enabled if it is not already loaded.
			if (t++%256==0) {if (!bui.w.isChunkLoaded((bui.x0+(int)(x1*bui.size))>>4, (bui.z0+(int)(z1*bui.size))>>4)){bui.w.loadChunk((bui.x0+(int)(x1*bui.size))>>4, (bui.z0+(int)(z1*bui.size))>>4, true);}}
			setBlockFast(bui.w, bui.x0+(int)(x1*bui.size), bui.y0+(int)(y1*bui.size), bui.z0+(int)(z1*bui.size), id,data);
		}
	}


	/**
	 * With the fast flag on, the block is written through the server chunk, using chunk
	 * coordinates (>>4) and local 0..15 offsets (&0xF). Otherwise Bukkit sets it without physics
	 * and true is always returned.
	 */
	public static boolean setBlockFast(World world,int x,int y,int z,int blockId, byte data){
		if (theAllRunnable.fast) {	
			net.minecraft.server.v1_7_R1.World w=((CraftWorld)world).getHandle();
	        net.minecraft.server.v1_7_R1.Chunk chunk = w.getChunkAt(x >> 4, z >> 4);
	        return setTypeAndData(chunk,x & 0xF, y, z & 0xF,
	                net.minecraft.server.v1_7_R1.Block.e(blockId), data);
		}
        else{
        	world.getBlockAt(x, y, z).setTypeIdAndData(blockId, data, false);
        }
		return true;
    }

	// Writes the block straight into the chunk section, bypassing the world's block update.
	public static boolean setTypeAndData(net.minecraft.server.v1_7_R1.Chunk chunk,int x, int y, int z, net.minecraft.server.v1_7_R1.Block block, int data) {

        // Index of the column within the 16x16 chunk; for example, x=3 and z=2 give 35.
        int column = z << 4 | x;

        if (y >= chunk.b[column] - 1) {
            chunk.b[column] = -999;
        }
        int height = chunk.heightMap[column];
        net.minecraft.server.v1_7_R1.Block oldBlock = chunk.getType(x, y, z);
        int oldData = chunk.getData(x, y, z);

        // Returns false without touching anything when block and data already match.
        if (oldBlock == block && oldData == data) {
            return false;
        } else {
            boolean needsLighting = false;
            net.minecraft.server.v1_7_R1.ChunkSection chunksection = chunk.i()[y >> 4];

            // A missing section is only created for non-air blocks. Its base is y rounded down to
            // 16, so y=70 gives 64.
            if (chunksection == null) {
                if (block == net.minecraft.server.v1_7_R1.Blocks.AIR) {
                    return false;
                }

                chunksection = chunk.i()[y >> 4] = new net.minecraft.server.v1_7_R1.ChunkSection(y >> 4 << 4, !chunk.world.worldProvider.g);
                needsLighting = y >= height;
            }

            int worldX = chunk.locX * 16 + x;
            int worldZ = chunk.locZ * 16 + z;

            if (!chunk.world.isStatic) {
                oldBlock.f(chunk.world, worldX, y, worldZ, oldData);
            }

            if (!(oldBlock instanceof net.minecraft.server.v1_7_R1.IContainer)) {
                // Non-container blocks are replaced before the old block's remove call, while
                // containers are replaced only after it.
                chunksection.setTypeId(x, y & 15, z, block);
            }

            if (!chunk.world.isStatic) {
                oldBlock.remove(chunk.world, worldX, y, worldZ, oldBlock, oldData);
            } else if (oldBlock instanceof net.minecraft.server.v1_7_R1.IContainer && oldBlock != block) {
                chunk.world.p(worldX, y, worldZ);
            }

            if (oldBlock instanceof net.minecraft.server.v1_7_R1.IContainer) chunksection.setTypeId(x, y & 15, z, block);

            // If the section does not hold the new block, its data is not written and false is
            // returned.
            if (chunksection.getTypeId(x, y & 15, z) != block) {
                return false;
            } else {
                chunksection.setData(x, y & 15, z, data);

                if (needsLighting) {
                    chunk.initLighting();
                }

                if (oldBlock instanceof net.minecraft.server.v1_7_R1.IContainer) {
                    net.minecraft.server.v1_7_R1.TileEntity tileentity = chunk.e(x, y, z);

                    if (tileentity != null) {
                        tileentity.u();
                    }
                }

                if (!chunk.world.isStatic && (!chunk.world.callingPlaceEvent || block instanceof net.minecraft.server.v1_7_R1.BlockContainer)) {
                    block.onPlace(chunk.world, worldX, y, worldZ);
                }

                if (block instanceof net.minecraft.server.v1_7_R1.IContainer) {
                    if (chunk.getType(x, y, z) != block) {
                        return false;
                    }

                    net.minecraft.server.v1_7_R1.TileEntity tileentity = chunk.e(x, y, z);

                    if (tileentity == null) {
                        tileentity = ((net.minecraft.server.v1_7_R1.IContainer) block).a(chunk.world, data);
                        chunk.world.setTileEntity(worldX, y, worldZ, tileentity);
                    }

                    if (tileentity != null) {
                        tileentity.u();
                    }
                }

                chunk.n = true;
                return true;
            }
        }
    }

		/**
		 * Scratch texture coordinates written in buildBlock and overwritten on each textured
		 * block.
		 */
		double dtx, dty;
}
