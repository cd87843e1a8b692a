/*
 * Stand-in for the Motorola handset's com.motorola.extensions.ScalableJPGImage (not served by any
 * registry): a JPEG decoded by the JDK's javax.imageio and scaled to the asked size.
 */
package com.motorola.extensions;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

public class ScalableJPGImage {

	private final Image image;

	private ScalableJPGImage(Image image) {
		this.image = image;
	}

	public static ScalableJPGImage createImage(byte[] data, int offset, int length, int width, int height)
			throws IOException {
		BufferedImage source = ImageIO.read(new ByteArrayInputStream(data, offset, length));
		if (source == null) {
			throw new IOException("Not a JPEG image");
		}
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = scaled.createGraphics();
		g.drawImage(source, 0, 0, width, height, null);
		g.dispose();
		int[] rgb = scaled.getRGB(0, 0, width, height, null, 0, width);
		return new ScalableJPGImage(Image.createRGBImage(rgb, width, height, false));
	}

	public Image getImage() {
		return image;
	}
}
