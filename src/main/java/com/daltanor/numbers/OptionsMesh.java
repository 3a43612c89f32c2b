/*
 * Builds one quad facing +z, height 1 and width 3 (192/64), textured from u 0–0.375, v 0.75–0.875
 * of a 512-pixel texture.
 */
package com.daltanor.numbers;

public class OptionsMesh extends NumberMesh{
	
	float left=0, top=0.75f, height=64, width=192;
	float ratio=width/height, tx=width/512, ty=height/512;
	
	float[] vertices = {
			0f, 0f, 0f,
			ratio, 0f, 0f,
			ratio, 1f, 0f,
			0f, 1f, 0f,
	};
	/**
	 * Bottom vertices take top+ty, so the upper edge samples v=top.
	 */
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
	
	public OptionsMesh() {
		super();
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
	}

}
