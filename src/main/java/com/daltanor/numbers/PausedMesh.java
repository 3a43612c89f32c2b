/*
 * Builds one quad facing +z, height 1 and width 128/96≈1.33, textured from u 0.75–1.0, v
 * 0.25–0.4375 of a 512-pixel texture.
 */
package com.daltanor.numbers;

public class PausedMesh extends NumberMesh{

	float left=0.75f, top=0.25f, height=96, width=128;
	float ratio=width/height, tx=width/512, ty=height/512;
	
	float[] vertices = {
			0f, 0f, 0f,
			ratio, 0f, 0f,
			ratio, 1f, 0f,
			0f, 1f, 0f,
	};
	float[] tvertices = {
			left, top+ty,
			left+tx, top+ty,
			left+tx, top,
			left, top,
	};
	float[] normals = {
			0f, 0f, 1f,
			0f, 0f, 1f,
			0f, 0f, 1f,
			0f, 0f, 1f,
	};
	short[] indices = {
		0, 1, 2,
		0, 2, 3
	};
	
	public PausedMesh() {
		super();
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
		// Clears the inherited isLit flag after the geometry is set.
		isLit = false;
	}

}
