package com.daltanor.numbers;

/**
 * DirectionsMesh contains the vertex and texture coordinates for one line of
 * the help directions, taken from the given pixel offset in the texture.
 */
public class DirectionsMesh extends NumberMesh {

	float left = 0.0f;
	float top = 0.0f;

	float height = 96;
	float width = 256.0f;
	float ratio = width / height;
	float tx = (width / 512.0f);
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

	/**
	 * l and t are pixel offsets into the 512-pixel texture and are converted to the 0..1 range
	 * here.
	 */
	public DirectionsMesh(float l, float t) {
		super();

		left = l;
		top = t;
		left = left / 512.0f;
		// For example, t = 96 gives a top of 0.1875 and a bottom of 0.375, because every line is
		// 96 pixels tall.
		top = top / 512.0f;

		this.vertices[0] = 0.0f;
		this.vertices[1] = 0.0f;
		this.vertices[2] = 0.0f;

		this.vertices[3] = ratio;
		this.vertices[4] = 0.0f;
		this.vertices[5] = 0.0f;

		this.vertices[6] = ratio;
		this.vertices[7] = 1.0f;
		this.vertices[8] = 0.0f;

		this.vertices[9] = 0.0f;
		this.vertices[10] = 1.0f;
		this.vertices[11] = 0.0f;

		// The initializer built tvertices with left and top still at 0, so these must be rewritten
		// once the offsets are known.
		this.tvertices[0] = left;
		this.tvertices[1] = top + ty;

		this.tvertices[2] = left + tx;
		this.tvertices[3] = top + ty;

		this.tvertices[4] = left + tx;
		this.tvertices[5] = top;

		this.tvertices[6] = left;
		this.tvertices[7] = top;

		this.setVertices(vertices);
		this.setTextureVertices(tvertices);
		this.setNormals(normals);
		this.setIndices(indices);

		// we DON'T want to lit this, so drawing will turn off lighting
		this.isLit = false;
	}

}
