package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import interpreter.OBJtoPNG;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.Server;

class Th3dTest {
	/**
	 * The exact text the player must receive both for "/th3d help" and for a bare "/th3d".
	 */
	static final String HELP = "/th3d -filename(C:/user/xxx/file.obj)- to set file.obj + file.mtl to your Modell! A first number will set the relativ size.\nThe second parameter can be the startnumber.";

	@TempDir
	static Path home;
	Server server;

	@BeforeAll
	static void desktop() throws IOException {
		// Commands name models only by file name, such as tri.obj, and the tests expect those to
		// be found in this home's Desktop folder.
		System.setProperty("user.home", home.toString());
		Files.createDirectories(home.resolve("Desktop"));
		// normals (vn, f v//vn) are no corners, Red chosen three times stays red, Spare is never chosen
		write("tri.obj", "mtllib tri.mtl", "vn 0 1 0", "v 0 0 0", "v 20 0 0", "v 0 0 20", "usemtl Red", "f 1//1 2//1 3//1");
		// Three faces with legs of 4, at x 0, 10 and 20, each after its own usemtl Red, so every
		// face must be built, not only the last.
		write("three.obj", "mtllib tri.mtl", "usemtl Red", "v 0 0 0", "v 4 0 0", "v 0 0 4", "v 10 0 0", "v 14 0 0", "v 10 0 4",
				"v 20 0 0", "v 24 0 0", "v 20 0 4", "f 1 2 3", "usemtl Red", "f 4 5 6", "usemtl Red", "f 7 8 9");
		write("tri.mtl", "newmtl Red", "Kd 1.0 0.0 0.0", "d 1", "newmtl Spare", "Kd 0 1 0", "d 0.3", "map_Kd none.png");
	}

	@BeforeEach
	void start() throws Exception {
		// fast is static and "dia" toggles it, so it is reset to keep the tests independent of
		// order.
		theAllRunnable.fast = false;
		server = new Server();
	}

	static void write(String name, String... lines) throws IOException {
		Files.write(home.resolve("Desktop").resolve(name), Arrays.asList(lines));
	}

	/**
	 * type joins the command's thread, but the plug-in may start more threads in the server's
	 * group, so await waits for those too; the map is the whole world, so blocks from earlier
	 * builds on the same server stay in it.
	 */
	Map<String, String> build(String line) throws InterruptedException {
		server.type(line);
		server.await();
		return server.blocks();
	}

	/** Every block lies at y 64 in the right triangle with the given legs along +x and +z from x0 z0. */
	static void assertInTriangle(Map<String, String> blocks, int x0, int z0, int legs) {
		for (String at : blocks.keySet()) {
			String[] p = at.split(" ");
			// With x0 0, z0 0 and legs 20, "19 64 0" gives 19 + 0 <= 20 and passes, while "20 64
			// 1" gives 21 and fails, naming that block.
			int x = Integer.parseInt(p[0]) - x0, z = Integer.parseInt(p[2]) - z0;
			assertTrue(p[1].equals("64") && x >= 0 && z >= 0 && x + z <= legs, at);
		}
	}

	@Test
	void loadsThroughPluginYmlAndUnloads() throws Exception {
		assertTrue(server.plugin instanceof the3DProjektMain);
		// Waits, disables the plug-in and prints the summary; the test only needs this to throw
		// nothing.
		server.stop();
	}

	@Test
	void helpAndUsage() throws Exception {
		build("/th3d help");
		build("/th3d");
		assertEquals(Arrays.asList(HELP, HELP), server.player.messages);
	}

	@Test
	void diaSwitchesForPlayerAndConsole() throws Exception {
		build("/th3d dia");
		assertTrue(theAllRunnable.fast);
		// Without the slash the console runs it and toggles the flag back; console output goes to
		// standard output, so the player's list holds one message.
		build("th3d dia");
		assertFalse(theAllRunnable.fast);
		assertEquals(Arrays.asList("setBlocksFast to true"), server.player.messages);
	}

	@Test
	void playerBuildsWhereHeStands() throws Exception {
		Map<String, String> blocks = build("/th3d tri.obj 1");
		// The player stands at 0 64 0, so the model's corner 0 0 0 lands there, and at size 1 the
		// far corner on +x is expected at 19.
		assertEquals("35:14", blocks.get("0 64 0"));
		assertEquals("35:14", blocks.get("19 64 0"));
		assertInTriangle(blocks, 0, 0, 20);
		assertTrue(blocks.values().stream().allMatch("35:14"::equals));
		assertEquals(Arrays.asList("Create Diamond!", "Size: 1"), server.player.messages);
	}

	@Test
	void commandBlockBuildsWhereItStands() throws Exception {
		Map<String, String> blocks = build("cb th3d tri.obj 1");
		// The command block stands at 100 64 100, so the whole triangle shifts by 100 on x and z.
		assertEquals("35:14", blocks.get("100 64 100"));
		assertInTriangle(blocks, 100, 100, 20);
	}

	@Test
	void diaBuildsTheSameBlocksThroughTheChunks() throws Exception {
		Map<String, String> normal = build("/th3d three.obj 1");
		// A fresh world is needed for comparison; fast is set after construction and stays true
		// for this build.
		server = new Server();
		theAllRunnable.fast = true;
		assertEquals(normal, build("/th3d three.obj 1"));
	}

	@Test
	void mistakesBuildNothing() throws Exception {
		write("nomtl.obj", "v 0 0 0", "v 4 0 0", "v 0 0 4", "f 1 2 3");
		// The console has no position, the second model does not exist, and the third names no
		// mtllib; since each map is the whole world, every map being empty means none of them
		// placed anything.
		assertTrue(build("th3d tri.obj 1").isEmpty());
		assertTrue(build("/th3d missing.obj 1").isEmpty());
		assertTrue(build("/th3d nomtl.obj 1").isEmpty());
	}

	@Test
	void textureGivesEachTexelsBlock() throws Exception {
		// Texel 0,1 is opaque red, 1,0 opaque blue, 1,1 fully transparent and 0,0 green with
		// partial alpha.
		BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 1, 0xFFFF0000);
		image.setRGB(1, 0, 0xFF0000FF);
		image.setRGB(1, 1, 0x00FFFFFF);
		image.setRGB(0, 0, 0x6400FF00);
		ImageIO.write(image, "png", new File(home.resolve("Desktop").toFile(), "tex.png"));
		write("tex.obj", "mtllib tex.mtl", "v 0 0 0", "v 8 0 0", "v 8 0 8", "v 0 0 8", "vt 0 0 0", "vt 1 0", "vt 1 1", "vt 0 1",
				"usemtl Tex", "f 1/1 2/2 3/3 4/4");
		write("tex.mtl", "newmtl Tex", "map_Kd tex.png");
		Map<String, String> blocks = build("/th3d tex.obj 1");
		// The quad's corners carry UVs 0 0, 1 0, 1 1 and 0 1; near UV 0 0 the block is red from
		// image row 1, so v is read from the image's bottom. The green corner becomes glass, and
		// the transparent corner is left empty.
		assertEquals("35:14", blocks.get("2 64 2"));
		assertEquals("35:11", blocks.get("6 64 6"));
		assertEquals("95:5", blocks.get("2 64 6"));
		assertNull(blocks.get("6 64 2"));
	}

	@Test
	void sizeBelowOneFillsTheScaledTriangle() throws Exception {
		Map<String, String> blocks = build("/th3d tri.obj 0.5");
		// Half size shrinks the legs from 20 to 10, and the loop checks that every cell with x + z
		// < 10 is filled, leaving no holes.
		assertInTriangle(blocks, 0, 0, 10);
		for (int x = 0; x < 10; x++)
			for (int z = 0; z < 10 - x; z++)
				assertEquals("35:14", blocks.get(x + " 64 " + z), x + " " + z);
	}

	@Test
	void repeatedBuildsLeaveNoFaceOut() throws Exception {
		for (int i = 0; i < 3; i++) {
			server = new Server();
			Map<String, String> blocks = build("/th3d three.obj 1");
			for (String corner : new String[] { "0 64 0", "10 64 0", "20 64 0" })
				assertEquals("35:14", blocks.get(corner), corner);
		}
	}

	@Test
	void transparentMaterialIsGlass() throws Exception {
		write("win.obj", "mtllib win.mtl", "v 0 0 0", "v 4 0 0", "v 0 0 4", "v 10 0 0", "v 14 0 0", "v 10 0 4",
				"usemtl Win", "f 1 2 3", "usemtl Blue", "f 4 5 6");
		write("win.mtl", "newmtl Win", "Kd 0.0 0.0 1.0", "d 0.3", "newmtl Blue", "Kd 0.0 0.0 1.0", "d 1");
		Map<String, String> blocks = build("/th3d win.obj 1");
		// The same blue with d 0.3 becomes stained glass, and with d 1 it becomes wool.
		assertEquals("95:11", blocks.get("0 64 0"));
		assertEquals("35:11", blocks.get("10 64 0"));
	}

	@Test
	void modelOverHttp() throws Exception {
		// Port 0 lets the system pick a free port; the handler serves any Desktop file by its
		// request path, so /tri.obj returns tri.obj.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			byte[] body = Files.readAllBytes(home.resolve("Desktop" + exchange.getRequestURI().getPath()));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		try {
			assertEquals("35:14", build("/th3d http://127.0.0.1:" + http.getAddress().getPort() + "/tri.obj 1").get("0 64 0"));
		} finally {
			// Stopped in finally so the port is freed even when the assertion fails.
			http.stop(0);
		}
	}

	@Test
	void numbersFromText() {
		assertEquals(-1.25, OBJtoPNG.doubleFromString("-1.25"));
		assertEquals(20.0, OBJtoPNG.doubleFromString("20"));
		assertEquals(12, OBJtoPNG.intFromString("12"));
		// An empty string gives 1, not an error.
		assertEquals(1, OBJtoPNG.intFromString(""));
	}

	@Test
	void nearestBlockToAColour() {
		assertArrayEquals(new int[] { 35, 14 }, OBJtoPNG.choseColor(240, 20, 20));
		assertArrayEquals(new int[] { 1, 5 }, OBJtoPNG.choseColor(120, 120, 120));
		assertArrayEquals(new int[] { 35, 13 }, OBJtoPNG.choseColor(0, 127, 0));
		assertArrayEquals(new int[] { 95, 13 }, OBJtoPNG.choseGlass(0, 127, 0));
		assertArrayEquals(new int[] { 95, 11 }, OBJtoPNG.choseGlass(20, 20, 230));
		// Near-white glass is expected as 20:0, not as a colour of id 95.
		assertArrayEquals(new int[] { 20, 0 }, OBJtoPNG.choseGlass(250, 250, 250));
	}
}
