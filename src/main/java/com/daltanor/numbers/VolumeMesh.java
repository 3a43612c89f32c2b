/*
 * Builds one tall quad facing +z, height 1 and width 64/192≈0.33, textured from u 0.875–1.0, v
 * 0.625–1.0 of a 512-pixel texture.
 */
package com.daltanor.numbers;

public class VolumeMesh extends NumberMesh{

	float left=0.875f, top=0.625f, height=192, width=64;
	/**
	 * Ratio is below 1 here since height exceeds width; only the x extent of the vertices uses it.
	 */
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
	
	public VolumeMesh() {
		super();
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
		isLit = false;
	}

}
