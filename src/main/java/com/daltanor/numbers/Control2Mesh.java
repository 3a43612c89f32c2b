package com.daltanor.numbers;

/**
 * Control2Mesh contains the vertex and texture coordinates for the control
 * instructions line 2 version
 */
public class Control2Mesh extends NumberMesh {

	// specific coordinates
	float left = 0.5f;
	float top = 0.125f;

	float height = 64;
	float width = 256.0f;
	/**
	 * 256/64 makes a 4-by-1 quad.
	 */
	float ratio = width / height;
	float tx = (width / 512.0f);
	/**
	 * v runs 0.125 to 0.25, the row right after Control1Mesh's, with the same u range of 0.5 to
	 * 1.0.
	 */
	float ty = (height / 512.0f);

	float vertices[] = { 0.0f, 0.0f, 0.0f, ratio, 0.0f, 0.0f, ratio, 1.0f,
			0.0f, 0.0f, 1.0f, 0.0f };

	// in game we'll be drawing the banner upside down. So
	// the first texture coordinate is top left.
	float tvertices[] = { left, top + ty, left + tx, top + ty, left + tx, top,
			left, top };

	float normals[] = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f,
			0.0f, 0.0f, 1.0f, };

	short indices[] = { 0, 1, 2, 0, 2, 3 };

	public Control2Mesh() {
		super();

		this.setVertices(vertices);
		this.setTextureVertices(tvertices);
		this.setNormals(normals);
		this.setIndices(indices);

		// we DON'T want to lit this, so drawing will turn off lighting
		this.isLit = false;
	}

}
