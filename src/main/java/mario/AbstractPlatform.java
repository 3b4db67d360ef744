package mario;

import java.awt.Color;

public abstract class AbstractPlatform extends WorldObject {
	public boolean deadly, supportsMario;
	public Color color;

	public AbstractPlatform() {
		color = Palette.PLATFORM;
		main = Main.main;
		g = main.g;
		playingMode = Main.playingMode;
	}

	public abstract void move();

	@Override
	public void update() {
		// move() only sets the target position; the start is restored below so the platform walks
		// there one pixel at a time and can carry or push Mario on every pixel.
		int startX = x;
		int startY = y;
		supportsMario = playingMode.mario.supportedBy(this);
		move();
		// compute x and y displacement
		boolean r = remove; // keep the value set by move() while the platform is translated
		int endX = x;
		int endY = y;
		x = startX;
		y = startY;
		// remove is kept false during the walk and raised only around each push of Mario; the
		// value move() set is restored at the end.
		remove = false;
		// move platform on y axis
		platformTranslateY(endY);
		// move platform on x axis
		platformTranslateX(endX);
		// reset remove to its original value
		remove = r;
	}

	public void platformTranslateX(int _x) {
		while (x < _x) {
			// Mario moves with the platform at the same time
			boolean onTop = playingMode.mario.supportedBy(this);
			x++;
			if (onTop || intersects(playingMode.mario)) {
				// Block mario from penetrating the platform by pushing him to the right
				remove = true;
				playingMode.mario.translateX(1, true);
				remove = false;
			}
		}
		while (x > _x) {
			boolean onTop = playingMode.mario.supportedBy(this);
			x--;
			if (onTop || intersects(playingMode.mario)) {
				// Block mario from penetrating the platform by pushing him to the left
				remove = true;
				playingMode.mario.translateX(-1, true);
				remove = false;
			}
		}
	}

	public void platformTranslateY(int _y) {
		while (y < _y) {
			// Mario moves with the platform at the same time
			boolean onTop = playingMode.mario.supportedBy(this);
			y++;
			if (onTop || intersects(playingMode.mario)) {
				// Block mario from penetrating the platform by pushing him downwards
				remove = true;
				playingMode.mario.translateY(1, true);
				remove = false;
			}
		}
		while (y > _y) {
			boolean onTop = playingMode.mario.supportedBy(this);
			y--;
			if (onTop || intersects(playingMode.mario)) {
				// Block mario from penetrating the platform by pushing him upwards
				remove = true;
				playingMode.mario.translateY(-1, true);
				remove = false;
			}
		}
	}

	@Override
	public void render() {
		g.setColor(color);
		// Draw relative to the camera; the translation is undone after drawing.
		g.translate(x - playingMode.cameraX, y);
		g.drawRect(bx1, by1, bx2, by2);
		g.translate(playingMode.cameraX - x, -y);
	}
}
