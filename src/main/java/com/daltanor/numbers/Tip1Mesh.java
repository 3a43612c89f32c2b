/*
 * Builds one quad facing +z, height 1 and width 2, textured from u 0.5–1.0, v 0.25–0.5 of a
 * 512-pixel texture, with isLit cleared.
 */
package com.daltanor.numbers;

public class Tip1Mesh extends NumberMesh{

	float left=0.5f, top=0.25f, height=128, width=256;
	/**
	 * 256/512 and 128/512 give a 0.5-wide, 0.25-tall texture region.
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
	
	public Tip1Mesh() {
		super();
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
		isLit = false;
	}

}
