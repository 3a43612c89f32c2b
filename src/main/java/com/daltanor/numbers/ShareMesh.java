/*
 * Builds one quad facing +z, height 1 and width 3, textured from u 0–0.375, v 0.5–0.625 of a
 * 512-pixel texture.
 */
package com.daltanor.numbers;

public class ShareMesh extends NumberMesh{

	float left=0, top=0.5f, height=64, width=192;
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
	
	public ShareMesh() {
		// Field initializers run after super(), so the arrays are ready only from here on.
		super();
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
	}

}
