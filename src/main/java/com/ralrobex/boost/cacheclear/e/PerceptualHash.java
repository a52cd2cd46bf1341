/*
 * Computes a 64-bit perceptual hash from the top-left 32x32 pixels of a bitmap. The pixels are
 * grayscaled, transformed with a 2D DCT, and the 8x8 lowest-frequency coefficients are kept. Each
 * kept coefficient becomes one bit by comparison with their mean, and hammingDistance counts the
 * differing bits between two hashes.
 */
package com.ralrobex.boost.cacheclear.e;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PerceptualHash {
	private static int toGray(int rgb) {
		int r = Color.red(rgb);
		int g = Color.green(rgb);
		int b = Color.blue(rgb);
		// The weights 38, 75 and 15 sum to 128, so the shift divides by 128; white (255,255,255)
		// gives 255*128>>7 = 255.
		return (r * 38 + g * 75 + b * 15) >> 7;
	}


	/**
	 * Counts the set bits of the XOR in parallel: first in pairs, then in nibbles, then in bytes.
	 * The final multiply sums the eight byte counts into the top byte. For example, 0b1011 and
	 * 0b0001 give an XOR of 0b1010 and a distance of 2.
	 */
	public static int hammingDistance(long hashA, long hashB) {
		long x = hashA ^ hashB;
		final long m1 = 0x5555555555555555L;
		final long m2 = 0x3333333333333333L;
		final long h01 = 0x0101010101010101L;
		final long m4 = 0x0f0f0f0f0f0f0f0fL;
		x -= (x >> 1) & m1;
		x = (x & m2) + ((x >> 2) & m2);
		x = (x + (x >> 4)) & m4;
		// The total is at most 64, so it fits in the top byte without reaching the sign bit.
		return (int) ((x * h01) >> 56);
	}

	public static long computeHash(Bitmap image) {

		final int size = 32;

		// The bitmap must be at least 32x32 and is recycled by this call.
		int[] pixels = getGrayPixels(image, size);

		double[] filteredSamples = dctLowFreq(pixels, size);

		return medianHash(filteredSamples);

	}

	private static long medianHash(double[] dctAns) {

		// now compute the mean of the values.
		double sum = 0.0;
		for (double d : dctAns) {
			sum += d;
		}

		double mean = sum / dctAns.length;

		long bits = 1;
		long result = 0;
		for (double d : dctAns) {
			if (d > mean) {
				// Bit i is set when coefficient i exceeds the mean. Coefficient 63 lands in the
				// sign bit, so hashes can be negative.
				result |= bits;
			}
			bits = bits << 1;
		}

		return result;
	}

	private static double[] dctLowFreq(int[] pixels, int size) {

	    // Rows 0 to 7 and columns 0 to 7 of the 32x32 result are copied row by row, so coefficient
	    // (i, j) lands at index i*8+j.
	    final int smallerSize = 8;
	    
		double[][] vals = computeDct2D(pixels, size);

		double[] filteredSamples = new double[smallerSize * smallerSize];

		for (int i = 0; i < smallerSize; i++) {
			System.arraycopy(vals[i], 0, filteredSamples, i * smallerSize,
					smallerSize);
		}

		return filteredSamples;

	}

	private static int[] getGrayPixels(Bitmap image, int size) {
		int[] pixels = new int[size * size];

		image.getPixels(pixels, 0, size, 0, 0, size, size);

		// This frees the caller's bitmap, so it must not be drawn or read afterwards.
		image.recycle();

		for (int i = 0; i < pixels.length; i++) {
			int gray = toGray(pixels[i]);
			// Each value becomes an opaque ARGB int with the gray level in all three channels, and
			// this packed int is what the DCT receives.
			pixels[i] = (Color.rgb(gray, gray, gray));
		}
		return pixels;
	}

	private static double[][] transpose(double[][] matrix, int width) {
		double[][] transposed = new double[width][width];
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < width; y++) {
				transposed[x][y] = matrix[y][x];
			}
		}
		return transposed;
	}

	private static double[][] multiplyMatrices(double[][] lMatrix,
			double[][] rMatrix, int width) {
		double[][] result = new double[width][width];
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < width; j++) {
				double sum = 0;
				for (int k = 0; k < width; k++) {
					sum += lMatrix[i][k] * rMatrix[k][j];
				}
				result[i][j] = sum;
			}
		}

		return result;
	}

	private static double[][] dctMatrix(int width) {
		// Orthonormal DCT-II scaling: row 0 uses sqrt(1/N) and the other rows use sqrt(2/N), which
		// for N = 32 are about 0.177 and 0.25.
		final double sqrt = Math.sqrt(1.0 / width);
		final double sqrt2 = Math.sqrt(2.0 / width);
		
		double[][] coeffs = new double[width][width];
		for (int u = 0; u < width; u++) {
			coeffs[0][u] = sqrt;
		}
		for (int u = 1; u < width; u++) {
			for (int v = 0; v < width; v++) {
				coeffs[u][v] = sqrt2
						* Math.cos(Math.PI * u * (v + 0.5) / width);
			}
		}
		return coeffs;
	}

	private static double[][] computeDct2D(int[] gray, int width) {

		double[][] pixels = new double[width][width];

		for (int u = 0; u < width; u++) {
			for (int v = 0; v < width; v++) {
				pixels[u][v] = gray[u * width + v];
			}
		}

		double[][] coeffs = dctMatrix(width);
		double[][] coeffsT = transpose(coeffs, width);

		// Computes C·P·Cᵀ, transforming rows and then columns; each width-32 multiply takes 32,768
		// multiply-adds.
		return multiplyMatrices(multiplyMatrices(coeffs, pixels, width),
				coeffsT, width);
	}
}
